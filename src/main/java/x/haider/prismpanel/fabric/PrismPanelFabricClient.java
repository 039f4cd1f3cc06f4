/*
 * Fabric client entry point. It reads this mod's own metadata and passes the friendly version
 * string, the config directory and loader::isModLoaded to PrismPanelClient.initialize. When the
 * prismpanel.smokeTest system property is true, it also registers the smoke test.
 */
package x.haider.prismpanel.fabric;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.metadata.ModMetadata;

import x.haider.prismpanel.PrismPanelClient;
import x.haider.prismpanel.dev.LeftAlignmentSmokeTest;

/// Fabric adapter. It resolves loader-specific metadata once and delegates to
/// the shared implementation.
@Environment(EnvType.CLIENT)
public final class PrismPanelFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        FabricLoader loader = FabricLoader.getInstance();
        // orElseThrow throws NoSuchElementException if no container is registered under MOD_ID.
        ModMetadata metadata = loader.getModContainer(PrismPanelClient.MOD_ID)
                .orElseThrow()
                .getMetadata();
        PrismPanelClient.initialize(metadata.getVersion().getFriendlyString(),
                loader.getConfigDir(), loader::isModLoaded);
        if (Boolean.getBoolean("prismpanel.smokeTest")) {
            LeftAlignmentSmokeTest.register();
        }
    }
}
