/*
 * Pulls the undo, apply and close buttons out of a VideoSettingsScreen's private fields by
 * reflection and bundles them, with the close button stored as done.
 */
package x.haider.prismpanel.ui;

import java.lang.reflect.Field;

import net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen;
import net.caffeinemc.mods.sodium.client.gui.widgets.FlatButtonWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public record SodiumActionButtons(FlatButtonWidget undo, FlatButtonWidget apply, FlatButtonWidget done) {
    public static SodiumActionButtons resolve(VideoSettingsScreen screen) {
        return new SodiumActionButtons(
                read(screen, "undoButton"),
                read(screen, "applyButton"),
                read(screen, "closeButton"));
    }

    private static FlatButtonWidget read(VideoSettingsScreen screen, String name) {
        try {
            Field field = VideoSettingsScreen.class.getDeclaredField(name);
            field.setAccessible(true);
            // A missing or inaccessible field becomes an IllegalStateException naming that field;
            // a field of another type would throw an uncaught ClassCastException instead.
            return (FlatButtonWidget) field.get(screen);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Unsupported Sodium action-button layout: " + name, exception);
        }
    }
}
