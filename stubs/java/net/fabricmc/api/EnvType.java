// Stand-in for Fabric Loader's API (net.fabricmc.api.EnvType): the side named by @Environment.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
