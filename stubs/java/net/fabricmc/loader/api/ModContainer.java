// Stand-in for Fabric Loader's API (net.fabricmc.loader.api.ModContainer): a loaded mod.
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

public interface ModContainer {
    ModMetadata getMetadata();
}
