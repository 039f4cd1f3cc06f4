/*
 * Draws the PrismPanel mark beside another brand in a shared header strip, placed by a
 * DualBrandLayout. The mark is a slanted divider, then the logo, then the name stacked above the
 * version.
 */
package x.haider.prismpanel.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;

import x.haider.prismpanel.PrismPanelClient;
import x.haider.prismpanel.layout.DualBrandLayout;

@Environment(EnvType.CLIENT)
public final class CompanionBrand {
    private static final class_2960 LOGO = class_2960.method_60655("prismpanel", "icon/brand");
    public static final String NAME = "PrismPanel";
    private CompanionBrand() {}

    public static void draw(class_332 graphics, class_327 font, DualBrandLayout layout, int height, int color) {
        graphics.method_51448().pushMatrix();
        try {
            graphics.method_51448().translate(layout.dividerX(), height / 2.0F);
            // The divider is a 1 by 16 pixel bar, centered on the strip's middle and tilted 0.24
            // radians.
            graphics.method_51448().rotate(0.24F);
            graphics.method_25294(0, -8, 1, 8, 0x78FFFFFF);
        } finally {
            graphics.method_51448().popMatrix();
        }
        // The logo is the strip height minus 6, at least 1, and inset 3 pixels. The text starts
        // one strip height right of the logo's x, with the name 10 pixels above the middle and the
        // version 1 below.
        int logoX = layout.companionX(), logoSize = Math.max(1, height - 6);
        graphics.method_52706(class_10799.field_56883, LOGO, logoX + 3, 3, logoSize, logoSize);
        int textX = logoX + height;
        graphics.method_51433(font, NAME, textX, (int) Math.ceil(height * 0.5F - 10.0F), color, true);
        graphics.method_51433(font, PrismPanelClient.version(), textX, (int) Math.ceil(height * 0.5F + 1.0F), color, true);
    }
}
