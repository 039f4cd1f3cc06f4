/*
 * Stateless drawing helpers that paint panel, search, action, modal and tooltip frames, a
 * highlight, a focus bloom and two 10-by-10 icons onto a class_332. Every shape is built from
 * axis-aligned method_25294 rectangles, except the search icon, which is a sprite. Each frame
 * drawer rejects non-positive sizes, lays down a rounded fill, then a rounded outline, then
 * optionally a highlight or bloom on top. Opacity inputs are clamped to 0..1, and anything at or
 * below 0.005 draws nothing.
 */
package x.haider.prismpanel.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class SidebarFrame {
    /**
     * Built once from the two strings and reused on every drawSearchIcon call.
     */
    private static final class_2960 SEARCH_ICON =
            class_2960.method_60655("prismpanel", "icon/search");

    private SidebarFrame() {}

    public static void draw(class_332 graphics, int x, int y, int width, int height) {
        // A zero or negative width or height returns before any helper runs.
        if (!valid(width, height)) return;
        roundedFill(graphics, x, y, width, height, 4, 0x7405080B);
        roundedOutline(graphics, x, y, width, height, 0x386F7780);
    }

    public static void drawSearch(class_332 graphics, int x, int y, int width, int height, float focus) {
        if (!valid(width, height)) return;
        roundedFill(graphics, x, y, width, height, 4, 0xC4080A0D);
        roundedOutline(graphics, x, y, width, height, 0x4A767E87);
        // The bloom is drawn last, so it lies over the fill and outline; focus 0 adds nothing and
        // focus 1 reaches the full 0.34 cap.
        drawFocusBloom(graphics, x, y, width, height, focus, 0.34F);
    }

    public static void drawAction(class_332 graphics, int x, int y, int width, int height, float bloom) {
        if (!valid(width, height)) return;
        roundedFill(graphics, x, y, width, height, 4, 0xD0080A0D);
        roundedOutline(graphics, x, y, width, height, 0x3E747C85);
        // Same layering as drawSearch, but the bloom may reach 0.42 opacity.
        drawFocusBloom(graphics, x, y, width, height, bloom, 0.42F);
    }

    public static void drawModal(class_332 graphics, int x, int y, int width, int height) {
        if (!valid(width, height)) return;
        roundedFill(graphics, x, y, width, height, 4, 0xFF080A0D);
        roundedOutline(graphics, x, y, width, height, 0x8A7A828B);
        // A fixed faint highlight covers the whole modal; 0.07 scales drawHighlight's base alpha
        // 0x34 (52) to round(3.64) = 4.
        drawHighlight(graphics, x, y, width, height, 0.07F);
    }

    public static void drawTooltip(class_332 graphics, int x, int y, int width, int height) {
        // Delegates at full opacity.
        drawTooltip(graphics, x, y, width, height, 1.0F);
    }

    public static void drawTooltip(class_332 graphics, int x, int y, int width, int height, float opacity) {
        if (!valid(width, height)) return;
        float clamped = Math.clamp(opacity, 0.0F, 1.0F);
        // Near-zero opacity is skipped rather than drawing rectangles whose alpha would round to
        // almost nothing.
        if (clamped <= 0.005F) return;
        // Both colours scale their base alpha by the clamped opacity, so 0.5 turns the outline's
        // 0x84 (132) into 66; the fill uses radius 3 here instead of 4.
        roundedFill(graphics, x, y, width, height, 3, argb(clamped, 0xFF, 0x08, 0x0A, 0x0D));
        roundedOutline(graphics, x, y, width, height, argb(clamped, 0x84, 0x9A, 0xA0, 0xAB));
    }

    public static void drawHighlight(
            class_332 graphics,
            int x,
            int y,
            int width,
            int height,
            float opacity) {
        if (!valid(width, height)) return;
        float clamped = Math.clamp(opacity, 0.0F, 1.0F);
        if (clamped <= 0.005F) return;

        roundedFill(
                graphics,
                x,
                y,
                width,
                height,
                3,
                argb(clamped, 0x34, 0xFF, 0xFF, 0xFF));
    }

    public static void drawSearchIcon(class_332 graphics, int x, int y, float attention) {
        float clamped = Math.clamp(attention, 0.0F, 1.0F);
        if (clamped <= 0.005F) return;
        // The 10-by-10 size is fixed, and the clamped attention is passed straight through as the
        // last argument.
        graphics.method_71501(class_10799.field_56883, SEARCH_ICON, x, y, 10, 10, clamped);
    }

    /**
     * Draws a small raster information mark with pixel-aligned edges.
     */
    public static void drawInfoIcon(class_332 graphics, int x, int y, float attention) {
        float clamped = Math.clamp(attention, 0.0F, 1.0F);
        if (clamped <= 0.005F) return;
        // Attention sets a grey tone, not transparency: 0.82 gives round(209.1) = 209 (0xD1), and
        // anything below about 0.21 is raised to the floor 0x36, so the mark is never darker than
        // that.
        int tone = Math.clamp(Math.round(clamped * 255.0F), 0x36, 0xFF);
        // Alpha is forced to 0xFF, and the tone is copied into red, green and blue.
        int color = 0xFF000000 | (tone << 16) | (tone << 8) | tone;

        // Circle outline with an "i" inside; every part is an integer-aligned fill.
        graphics.method_25294(x + 3, y + 1, x + 7, y + 2, color);
        graphics.method_25294(x + 2, y + 2, x + 3, y + 3, color);
        graphics.method_25294(x + 7, y + 2, x + 8, y + 3, color);
        graphics.method_25294(x + 1, y + 3, x + 2, y + 7, color);
        graphics.method_25294(x + 8, y + 3, x + 9, y + 7, color);
        graphics.method_25294(x + 2, y + 7, x + 3, y + 8, color);
        graphics.method_25294(x + 7, y + 7, x + 8, y + 8, color);
        graphics.method_25294(x + 3, y + 8, x + 7, y + 9, color);
        // The dot and the stem share column x+5, with one empty row at y+4 between them; the whole
        // mark stays inside x+1..x+9 and y+1..y+9.
        graphics.method_25294(x + 5, y + 3, x + 6, y + 4, color);
        graphics.method_25294(x + 5, y + 5, x + 6, y + 7, color);
    }

    public static void drawFocusBloom(
            class_332 graphics,
            int x,
            int y,
            int width,
            int height,
            float focus,
            float maximumOpacity) {
        // Cubic ease-out: focus 0.5 gives 1 - 0.5^3 = 0.875, so the bloom grows quickly and then
        // settles.
        float eased = easeOut(Math.clamp(focus, 0.0F, 1.0F));
        if (eased <= 0.005F) return;
        // The bloom shrinks inward as focus falls: at eased 0.875 the inset is round(0.5) = 1
        // horizontally and round(0.25) = 0 vertically, approaching 4 and 2 near zero; if the
        // shrunk size is not positive, drawHighlight's size check skips it.
        int inset = Math.round((1.0F - eased) * 4.0F);
        int verticalInset = Math.round((1.0F - eased) * 2.0F);
        drawHighlight(
                graphics,
                x + inset,
                y + verticalInset,
                width - inset * 2,
                height - verticalInset * 2,
                eased * maximumOpacity);
    }

    /**
     * Shared guard used by every frame drawer and by roundedFill.
     */
    private static boolean valid(int width, int height) {
        return width > 0 && height > 0;
    }

    private static int argb(float opacity, int baseAlpha, int red, int green, int blue) {
        // The base alpha is scaled by the clamped opacity and kept within a byte, and each channel
        // is masked to 8 bits so out-of-range ints cannot spill into neighbouring channels.
        int alpha = Math.clamp(Math.round(baseAlpha * Math.clamp(opacity, 0.0F, 1.0F)), 0, 255);
        return (alpha << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);
    }

    private static void roundedFill(
            class_332 graphics,
            int x,
            int y,
            int width,
            int height,
            int radius,
            int color) {
        // A fully transparent colour (top byte 0) draws nothing.
        if (!valid(width, height) || (color >>> 24) == 0) return;
        // The radius is capped at half the shorter side: radius 4 on a 20-by-6 box gives r = 3,
        // and anything below 2 falls back to a single plain rectangle.
        int r = Math.min(Math.max(0, radius), Math.min(width, height) / 2);
        if (r < 2) {
            graphics.method_25294(x, y, x + width, y + height, color);
            return;
        }
        // Five bands are drawn: a one-pixel top row inset by r, a block inset by 1 down to y + r,
        // the full-width middle, then the mirrored pair; for 20-by-6 with r = 3 the middle band
        // from y+3 to y+3 is empty and the two inset blocks meet.
        graphics.method_25294(x + r, y, x + width - r, y + 1, color);
        graphics.method_25294(x + 1, y + 1, x + width - 1, y + r, color);
        graphics.method_25294(x, y + r, x + width, y + height - r, color);
        graphics.method_25294(x + 1, y + height - r, x + width - 1, y + height - 1, color);
        graphics.method_25294(x + r, y + height - 1, x + width - r, y + height, color);
    }

    private static void roundedOutline(
            class_332 graphics,
            int x,
            int y,
            int width,
            int height,
            int color) {
        // The outline uses a fixed three-pixel corner whatever the fill radius, so it needs at
        // least 5 pixels on each side; smaller boxes get no outline.
        if (width < 5
                || height < 5
                || (color >>> 24) == 0) return;
        int right = x + width;
        int bottom = y + height;
        // The top and bottom edges are inset by 3, two-pixel segments on the second and
        // second-to-last rows form the corners, and the side columns run from y+3 to bottom-3.
        graphics.method_25294(x + 3, y, right - 3, y + 1, color);
        graphics.method_25294(x + 1, y + 1, x + 3, y + 2, color);
        graphics.method_25294(right - 3, y + 1, right - 1, y + 2, color);
        graphics.method_25294(x, y + 3, x + 1, bottom - 3, color);
        graphics.method_25294(right - 1, y + 3, right, bottom - 3, color);
        graphics.method_25294(x + 1, bottom - 2, x + 3, bottom - 1, color);
        graphics.method_25294(right - 3, bottom - 2, right - 1, bottom - 1, color);
        graphics.method_25294(x + 3, bottom - 1, right - 3, bottom, color);
    }

    private static float easeOut(float value) {
        float inverse = 1.0F - value;
        return 1.0F - inverse * inverse * inverse;
    }
}
