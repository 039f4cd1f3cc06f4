/*
 * Wraps the drawing of CenteredFlatWidget so that only the sidebar header whose icon's
 * method_12836 is "sodium" is drawn scaled down beside a companion brand, with a separator line
 * beneath. Every other widget runs the original method unchanged. DualBrandLayout picks one scale
 * from the widget size and the widest text on each side, and that scale applies to both the header
 * and the companion brand.
 */
package x.haider.prismpanel.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.caffeinemc.mods.sodium.client.gui.widgets.AbstractWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.CenteredFlatWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;
import org.spongepowered.asm.mixin.Mixin;

import x.haider.prismpanel.PrismPanelClient;
import x.haider.prismpanel.layout.DualBrandLayout;
import x.haider.prismpanel.ui.CompanionBrand;
import x.haider.prismpanel.ui.SidebarBrandSeparator;

@Environment(EnvType.CLIENT)
@Mixin(value = CenteredFlatWidget.class, remap = false)
public abstract class SodiumSidebarBrandSeparatorMixin {
    @WrapMethod(method = "method_25394")
    private void prismpanel$separateBrandFromNavigation(class_332 graphics, int mouseX, int mouseY, float partialTick, Operation<Void> original) {
        // Widgets that aren't header entries, have no icon, or whose icon's method_12836 isn't
        // "sodium" draw exactly as before.
        if (!(this instanceof SodiumSidebarBrandHeaderAccessor header)
                || header.prismpanel$getIcon() == null
                || !"sodium".equals(header.prismpanel$getIcon().method_12836())) {
            original.call(graphics, mouseX, mouseY, partialTick);
            return;
        }
        CenteredFlatWidgetAccessor state = (CenteredFlatWidgetAccessor) this;
        // An invisible header draws nothing, separator included.
        if (!state.prismpanel$isVisible()) return;
        AbstractWidget widget = (AbstractWidget) (Object) this;
        class_327 font = class_310.method_1551().field_1772;
        // The header text width is the wider of label and subtitle, and the companion width is the
        // wider of CompanionBrand.NAME and the mod version, all measured with the same font.
        int nativeText = font.method_27525(state.prismpanel$getLabel());
        if (state.prismpanel$getSubtitle() != null) nativeText = Math.max(nativeText, font.method_27525(state.prismpanel$getSubtitle()));
        DualBrandLayout layout = DualBrandLayout.calculate(widget.getWidth(), widget.getHeight(), nativeText,
                Math.max(font.method_1727(CompanionBrand.NAME), font.method_1727(PrismPanelClient.version())));
        // A scale of zero or less means no room, so nothing is drawn, separator included.
        if (layout.scale() <= 0.0f) return;
        Matrix3x2fStack pose = graphics.method_51448();
        pose.pushMatrix();
        try {
            // Shifting down by half the freed height, then scaling about the widget's top-left
            // corner, centers the shrunk header vertically: height 20 at scale 0.8 moves it down
            // 2.
            pose.translate(widget.getX(), widget.getY() + widget.getHeight() * (1.0f - layout.scale()) / 2.0f);
            pose.scale(layout.scale(), layout.scale());
            pose.translate(-widget.getX(), -widget.getY());
            original.call(graphics, mouseX, mouseY, partialTick);
            // Moves the origin to the widget's corner in the scaled space, so CompanionBrand draws
            // in local coordinates at the header's scale.
            pose.translate(widget.getX(), widget.getY());
            CompanionBrand.draw(graphics, font, layout, widget.getHeight(), state.prismpanel$getTheme().themeLighter);
        } finally {
            pose.popMatrix();
        }
        // Drawn after the pose is restored, so the separator is unscaled and sits four pixels
        // below the widget's limit.
        SidebarBrandSeparator.draw(graphics, widget.getX(), widget.getLimitY() + 4, widget.getWidth());
    }
}
