// Stand-in for Fabric Loader's API (net.fabricmc.api.Environment): marks code that exists on one side only.
// Nothing reads it here; without @Target it fits every declaration.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
