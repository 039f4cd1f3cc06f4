package x.haider.prismpanel.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

import x.haider.prismpanel.animation.SidebarInteractionAnimation;

/**
 * Hover-only focus treatment for normal settings rows and grouped option headers.
 *
 * <p>Hovering only draws a soft edge bloom. There is no border, background panel,
 * or shadow box.</p>
 */
@Environment(EnvType.CLIENT)
public final class OptionSurface {
    private OptionSurface() {
    }

    /**
     * Skipped when height is 2 or less, because the bloom is inset 2 pixels from the top and
     * shrinks 4 in height.
     */
    public static void drawRow(class_332 graphics, int x, int y, int width, int height,
            SidebarInteractionAnimation.Frame interaction, boolean enabled, boolean focused) {
        if (width <= 0 || height <= 2) {
            return;
        }

        float bloom = interaction.highlight();
        // A focused row always gets full strength and the stronger 0.82 factor. Hover alone needs
        // more than 0.01 highlight, so a faded-out hover draws nothing.
        if (enabled && (bloom > 0.01F || focused)) {
            SidebarFrame.drawFocusBloom(graphics, x + 1, y + 2, width - 2, height - 4,
                    focused ? 1F : bloom, focused ? 0.82F : 0.70F);
        }
    }

    /**
     * Headers bloom only on hover, never on focus, at the weaker 0.46 factor.
     */
    public static void drawHeader(class_332 graphics, int x, int y, int width, int height,
            SidebarInteractionAnimation.Frame interaction, boolean primary) {
        if (width <= 0 || height <= 2) {
            return;
        }
        float bloom = interaction.highlight();
        if (bloom > 0.01F) {
            SidebarFrame.drawFocusBloom(graphics, x + 1, y + 2, width - 2, height - 4, bloom, 0.46F);
        }
    }
}
