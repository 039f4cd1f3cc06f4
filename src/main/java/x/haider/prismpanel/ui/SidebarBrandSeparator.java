/*
 * Draws a 1 px line inset 14 px left and 17 px right, with dim fading ends, a brighter middle, a
 * shadow row below and a short bright tick where the left fade ends.
 */
package x.haider.prismpanel.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/**
 * Fading separator line for the pinned sidebar brand.
 */
@Environment(EnvType.CLIENT)
public final class SidebarBrandSeparator {
    private SidebarBrandSeparator() {
    }

    public static void draw(class_332 graphics, int x, int y, int bodyWidth) {
        int left = x + 14;
        int right = x + bodyWidth - 17;
        int length = right - left;
        if (length < 12) {
            return;
        }
        // The fade is a fifth of the line, kept within 3..12; a 40 px line fades over 8 px.
        int fade = Math.min(12, Math.max(3, length / 5));
        graphics.method_25294(left + 2, y + 1, right - 2, y + 2, 0x28000000);
        graphics.method_25294(left, y, left + fade, y + 1, 0x18FFFFFF);
        graphics.method_25294(left + fade, y, right - fade, y + 1, 0x3AFFFFFF);
        graphics.method_25294(right - fade, y, right, y + 1, 0x18FFFFFF);
        graphics.method_25294(left + fade, y, left + fade + 2, y + 1, 0x82FFFFFF);
    }
}
