/*
 * Draws a thin track and a rounded thumb for either orientation, where thumbOffset and thumbSize
 * are pixels along the track measured from x or y. Hovering or dragging widens the thumb from 3 to
 * 5 px across, and focus, hover and dragging raise the thumb's alpha and its shine line. Each pill
 * is built from three filled rectangles with the corner pixels left open.
 */
package x.haider.prismpanel.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/** Minimal pill scrollbar. */
@Environment(EnvType.CLIENT)
public final class ScrollbarSurface {
    private ScrollbarSurface() {
    }

    public static void draw(class_332 graphics, int x, int y, int width, int height,
            boolean horizontal, int thumbOffset, int thumbSize, boolean hovered, boolean dragging,
            float focus) {
        // Nothing is drawn for an empty area or a zero-length thumb.
        if (width <= 0 || height <= 0 || thumbSize <= 0) {
            return;
        }
        // Emphasis scales the stronger of focus and the 0.70 hover floor onto 0..70; hovered with
        // focus 0.2 gives round(0.70 * 70) = 49, so the thumb alpha is 112 + 49 = 161 and the
        // shine alpha 48 + 24 = 72.
        int emphasis = Math.round(Math.max(focus, hovered ? 0.70F : 0F) * 70F);
        int trackFill = argb(104, 6, 8, 12);
        // Dragging ignores emphasis and uses a near-opaque thumb; otherwise the alpha is capped at
        // 210.
        int thumbFill = dragging
                ? argb(238, 232, 235, 240)
                : argb(Math.min(210, 112 + emphasis), 232, 235, 240);
        int thumbShine = argb(dragging ? 118 : 48 + emphasis / 2, 255, 255, 255);

        if (horizontal) {
            int trackHeight = Math.min(3, height);
            int trackY = y + (height - trackHeight) / 2;
            horizontalPill(graphics, x, trackY, width, trackHeight, trackFill);

            int thumbHeight = Math.min((hovered || dragging) ? 5 : 3, height);
            int thumbY = y + (height - thumbHeight) / 2;
            int thumbX = x + thumbOffset;
            // A translucent black copy one pixel lower acts as a drop shadow under the thumb.
            horizontalPill(graphics, thumbX, thumbY + 1, thumbSize, thumbHeight, argb(92, 0, 0, 0));
            horizontalPill(graphics, thumbX, thumbY, thumbSize, thumbHeight, thumbFill);
            if (thumbSize > 4 && thumbHeight > 2) {
                graphics.method_25294(thumbX + 2, thumbY + 1, thumbX + thumbSize - 2, thumbY + 2, thumbShine);
            }
            return;
        }

        int trackWidth = Math.min(3, width);
        int trackX = x + (width - trackWidth) / 2;
        verticalPill(graphics, trackX, y, trackWidth, height, trackFill);

        int thumbWidth = Math.min((hovered || dragging) ? 5 : 3, width);
        int thumbX = x + (width - thumbWidth) / 2;
        int thumbY = y + thumbOffset;
        if (thumbSize > 1) {
            // The shadow sits one pixel right and down and is one pixel shorter, so it ends flush
            // with the thumb's bottom.
            verticalPill(graphics, thumbX + 1, thumbY + 1, thumbWidth, thumbSize - 1, argb(92, 0, 0, 0));
        }
        verticalPill(graphics, thumbX, thumbY, thumbWidth, thumbSize, thumbFill);
        if (thumbWidth > 2 && thumbSize > 4) {
            graphics.method_25294(thumbX + 1, thumbY + 2, thumbX + 2, thumbY + thumbSize - 2, thumbShine);
        }
    }

    private static void verticalPill(class_332 graphics, int x, int y, int width, int height, int color) {
        // Pills 2 px or less in either dimension are too small to round and are filled as plain
        // rectangles.
        if (height <= 2 || width <= 2) {
            graphics.method_25294(x, y, x + width, y + height, color);
            return;
        }
        // The top and bottom rows are inset by one pixel, leaving the four corner pixels empty.
        graphics.method_25294(x + 1, y, x + width - 1, y + 1, color);
        graphics.method_25294(x, y + 1, x + width, y + height - 1, color);
        graphics.method_25294(x + 1, y + height - 1, x + width - 1, y + height, color);
    }

    private static void horizontalPill(class_332 graphics, int x, int y, int width, int height, int color) {
        if (width <= 2 || height <= 2) {
            graphics.method_25294(x, y, x + width, y + height, color);
            return;
        }
        graphics.method_25294(x, y + 1, x + 1, y + height - 1, color);
        graphics.method_25294(x + 1, y, x + width - 1, y + height, color);
        graphics.method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    private static int argb(int alpha, int red, int green, int blue) {
        // Each channel is clamped to 0..255 before packing, so out-of-range inputs saturate
        // instead of spilling into neighbouring channels.
        return Math.clamp(alpha, 0, 255) << 24
                | Math.clamp(red, 0, 255) << 16
                | Math.clamp(green, 0, 255) << 8
                | Math.clamp(blue, 0, 255);
    }
}
