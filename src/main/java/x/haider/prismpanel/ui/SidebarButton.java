/*
 * Draws one sidebar category row: an optional focus bloom, a label clipped to the insets from
 * SidebarButtonLayout, and a small indicator bar when selected. The label is gray when inactive,
 * near-white and bold when selected, and otherwise blended from light gray toward white by the
 * hover highlight.
 */
package x.haider.prismpanel.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

import x.haider.prismpanel.animation.SidebarInteractionAnimation;
import x.haider.prismpanel.layout.SidebarButtonLayout;

/** Minimal grayscale category row with a hover bloom and bold selected label. */
@Environment(EnvType.CLIENT)
public final class SidebarButton {
    private SidebarButton() {
    }

    public static void draw(class_332 graphics, class_327 font,
            class_2561 label, int x, int y, int width, int height, boolean selected,
            SidebarInteractionAnimation.Frame interaction, boolean active) {
        if (width <= 0 || height <= 0) {
            return;
        }

        float hover = interaction.highlight();
        // The bloom strength is the larger of hover and pulse, and its opacity is the frame's
        // alpha divided by 44.
        if (active && interaction.alpha() > 0) {
            float emphasis = Math.max(hover, interaction.pulse());
            SidebarFrame.drawFocusBloom(graphics, x, y + 1, width, height - 2, emphasis,
                    interaction.alpha() / 44F);
        }

        int color;
        if (!active) {
            color = 0xFF777777;
        } else if (selected) {
            color = 0xFFF5F5F5;
        } else {
            color = mix(0xFFAFAFAF, 0xFFF0F0F0, hover);
        }

        int textLeft = x + SidebarButtonLayout.labelLeftInset(width);
        int textRight = x + width - SidebarButtonLayout.labelRightInset(width);
        int textY = y + (height - font.field_2000) / 2;
        // The label is clipped to the area between the insets, one pixel inside the row's top and
        // bottom; the finally block ends the clip even if text drawing throws.
        graphics.method_44379(textLeft, y + 1, textRight, y + height - 1);
        try {
            class_2561 rendered = selected
                    ? label.method_27661().method_27692(class_124.field_1067)
                    : label;
            graphics.method_51439(font, rendered, textLeft, textY, color, false);
        } finally {
            graphics.method_44380();
        }
        // The indicator is only drawn on rows wider than 24 and at least 20 high.
        if (selected && width > 24 && height >= 20) {
            int indicator = active ? 0xD8FFFFFF : 0x66777777;
            graphics.method_25294(x + 4, y + height / 2 - 1,
                    x + 8, y + height / 2 + 1, indicator);
        }
    }

    /**
     * Interpolates each 8-bit channel, alpha included, on its own; mixing 0xAF toward 0xF0 at 0.5
     * gives round(175 + 32.5) = 208, or 0xD0, per color channel.
     */
    private static int mix(int from, int to, float amount) {
        int output = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int start = (from >>> shift) & 0xFF;
            int end = (to >>> shift) & 0xFF;
            output |= Math.round(start + (end - start) * amount) << shift;
        }
        return output;
    }
}
