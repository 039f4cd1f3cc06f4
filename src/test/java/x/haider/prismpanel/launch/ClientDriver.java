/*
 * Runs inside the launched test client as a client entrypoint and drives the settings screen
 * through the mod's accessor and host interfaces, writing "DRIVER" lines to the log for
 * ClientLaunchTest to search. The work is handed to execute as one runnable. It opens the screen,
 * optionally clicks the dock or renders a hovered frame, logs which add-on panel ended up open,
 * and then calls method_1592. The two system properties are independent, so both steps can run in
 * one launch.
 */
package x.haider.prismpanel.launch;

import java.util.List;
import java.util.stream.Collectors;

import net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen;
import net.caffeinemc.mods.sodium.client.gui.options.control.ControlElement;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5481;

import x.haider.prismpanel.PrismPanelClient;
import x.haider.prismpanel.mixin.SodiumPanelScreenAccessor;
import x.haider.prismpanel.ui.AddonDockButton;
import x.haider.prismpanel.ui.AddonPanelController;
import x.haider.prismpanel.ui.AddonPanelHost;

/// Test mod: once the title screen is open, opens Sodium's video settings, clicks the add-on's dock
/// button when `prismpanel.test.openAddon` is set, reports the open add-on panel and quits. With
/// `prismpanel.test.hover` it first renders a frame with the mouse on an option that has an impact and
/// reports the tooltip's text.
public final class ClientDriver implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            // createScreen is given field_1755 as its argument; the cast is needed to reach the
            // accessor and host interfaces on the result.
            VideoSettingsScreen screen = (VideoSettingsScreen) VideoSettingsScreen.createScreen(client.field_1755);
            client.method_1507(screen);
            if (Boolean.getBoolean("prismpanel.test.openAddon")) {
                // Takes the first AddonDockButton among the pages widget's children; orElseThrow
                // makes a run with no dock button fail instead of logging a misleading panel
                // state.
                AddonDockButton dock = ((SodiumPanelScreenAccessor) screen).prismpanel$pages().method_25396().stream()
                        .filter(AddonDockButton.class::isInstance).map(AddonDockButton.class::cast)
                        .findFirst().orElseThrow();
                // Clicks the button's exact centre, for example x 110 for a button at x 100 that
                // is 20 wide.
                screen.method_25402(new class_11909(dock.getX() + dock.getWidth() / 2.0,
                        dock.getY() + dock.getHeight() / 2.0, new class_11910(0, 0)), false);
            }
            if (Boolean.getBoolean("prismpanel.test.hover")) {
                // Picks the first control whose option has a non-null impact, because the hover
                // test checks that the impact is not repeated in the tooltip; with the shown
                // config that is VSync.
                ControlElement control = ((SodiumPanelScreenAccessor) screen).prismpanel$mainOptions().getControls()
                        .stream().filter(row -> row.getOption().getImpact() != null).findFirst().orElseThrow();
                // Renders one frame with the mouse 8 px right of and 4 px below the control's
                // corner, inside the row, so the tooltip is filled from the hover.
                screen.method_25394(new class_332(), control.getX() + 8, control.getY() + 4, 0.0F);
                PrismPanelClient.LOGGER.info("DRIVER tooltip: {}", tooltipText(screen));
            }
            AddonPanelController panel = ((AddonPanelHost) screen).prismpanel$addonPanel();
            // Logs the detached id only when a detached list exists and "none" otherwise; the
            // launch test matches these exact texts.
            PrismPanelClient.LOGGER.info("DRIVER add-on panel: {}",
                    panel.detachedList() == null ? "none" : panel.detachedId());
            client.method_1592();
        });
    }

    @SuppressWarnings("unchecked")
    private static String tooltipText(VideoSettingsScreen screen) {
        try {
            var tooltip = ((SodiumPanelScreenAccessor) screen).prismpanel$tooltip();
            // The accessor returns the tooltip object but not its lines, so the private content
            // field is read through reflection.
            var content = tooltip.getClass().getDeclaredField("content");
            content.setAccessible(true);
            return ((List<class_5481>) content.get(tooltip)).stream().map(line -> {
                StringBuilder text = new StringBuilder();
                // The visitor appends every code point and returns true each time; the text of the
                // lines is then joined with single spaces.
                line.accept((index, style, codePoint) -> {
                    text.appendCodePoint(codePoint);
                    return true;
                });
                return text.toString();
            }).collect(Collectors.joining(" "));
        } catch (ReflectiveOperationException error) {
            // A reflection failure becomes an AssertionError, so the run ends with an error in its
            // log.
            throw new AssertionError(error);
        }
    }
}
