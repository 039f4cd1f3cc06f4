package x.haider.prismpanel.launch;

import net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_310;

import x.haider.prismpanel.PrismPanelClient;
import x.haider.prismpanel.mixin.SodiumPanelScreenAccessor;
import x.haider.prismpanel.ui.AddonDockButton;
import x.haider.prismpanel.ui.AddonPanelController;
import x.haider.prismpanel.ui.AddonPanelHost;

/// Test mod: once the title screen is open, opens Sodium's video settings, clicks the add-on's dock
/// button when `prismpanel.test.openAddon` is set, reports the open add-on panel and quits.
public final class ClientDriver implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            VideoSettingsScreen screen = (VideoSettingsScreen) VideoSettingsScreen.createScreen(client.field_1755);
            client.method_1507(screen);
            if (Boolean.getBoolean("prismpanel.test.openAddon")) {
                AddonDockButton dock = ((SodiumPanelScreenAccessor) screen).prismpanel$pages().method_25396().stream()
                        .filter(AddonDockButton.class::isInstance).map(AddonDockButton.class::cast)
                        .findFirst().orElseThrow();
                screen.method_25402(new class_11909(dock.getX() + dock.getWidth() / 2.0,
                        dock.getY() + dock.getHeight() / 2.0, new class_11910(0, 0)), false);
            }
            AddonPanelController panel = ((AddonPanelHost) screen).prismpanel$addonPanel();
            PrismPanelClient.LOGGER.info("DRIVER add-on panel: {}",
                    panel.detachedList() == null ? "none" : panel.detachedId());
            client.method_1592();
        });
    }
}
