/*
 * Changes CenteredFlatWidget only for instances marked as AddonBrandHeader, leaving every other
 * widget on the original code. Such headers answer false to click and key input and null from
 * method_48205, so they act as inert labels. Rendering is wrapped: a focused header is drawn as
 * unfocused, and for mods that AddonPanelController.canDetach accepts, the original render runs
 * under a shrink transform so the label and icon fit in the width left beside the dock button.
 */
package x.haider.prismpanel.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.caffeinemc.mods.sodium.client.gui.widgets.CenteredFlatWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_8016;
import net.minecraft.class_8023;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import x.haider.prismpanel.ui.AddonBrandHeader;
import x.haider.prismpanel.ui.AddonPanelController;

@Environment(EnvType.CLIENT)
@Mixin(value = CenteredFlatWidget.class, remap = false)
public abstract class SodiumAddonHeaderFitMixin {
    /**
     * Setting a return value at the head skips the original handling for headers; other widgets
     * never get a value set and run normally.
     */
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void prismpanel$headerIsNotAnEmptyButton(class_11909 click, boolean focused, CallbackInfoReturnable<Boolean> result) {
        if ((Object) this instanceof AddonBrandHeader) result.setReturnValue(false);
    }

    @Inject(method = "method_25404", at = @At("HEAD"), cancellable = true)
    private void prismpanel$headerIgnoresActivation(class_11908 input, CallbackInfoReturnable<Boolean> result) {
        if ((Object) this instanceof AddonBrandHeader) result.setReturnValue(false);
    }

    @Inject(method = "method_48205", at = @At("HEAD"), cancellable = true)
    private void prismpanel$skipDecorativeHeader(class_8023 context, CallbackInfoReturnable<class_8016> result) {
        if ((Object) this instanceof AddonBrandHeader) result.setReturnValue(null);
    }

    @WrapMethod(method = "method_25394")
    private void prismpanel$fitIdentityBesideDockButton(class_332 context, int mouseX, int mouseY, float delta, Operation<Void> render) {
        CenteredFlatWidget self = (CenteredFlatWidget) (Object) this;
        boolean panelRow = (Object) this instanceof AddonBrandHeader;
        // Focus is cleared only for headers reporting method_25370 true, and the outer finally
        // restores it even if rendering throws.
        boolean unfocus = panelRow && self.method_25370();
        if (unfocus) self.method_25365(false);
        try {
            // Headers of mods that cannot detach get no dock button from the sidebar mixin, so
            // they render at full size.
            if (!((Object) this instanceof AddonBrandHeader header) || !AddonPanelController.canDetach(header.prismpanel$mod())) {
                render.call(context, mouseX, mouseY, delta);
                return;
            }
            CenteredFlatWidgetAccessor state = (CenteredFlatWidgetAccessor) this;
            class_327 font = class_310.method_1551().field_1772;
            // Content width is the wider of label and subtitle plus, when the mod has an icon,
            // header height plus 4. Example: width 90, text 100, height 20 with icon gives 124 and
            // scale 90/124 ≈ 0.73; fitting content keeps scale 1, and max(1, …) avoids dividing by
            // zero.
            int text = Math.max(font.method_27525(state.prismpanel$getLabel()), state.prismpanel$getSubtitle() == null ? 0 : font.method_27525(state.prismpanel$getSubtitle()));
            int icon = header.prismpanel$mod().icon() == null ? 0 : self.getHeight() + 4;
            float scale = Math.min(1f, (float) self.getWidth() / Math.max(1, text + icon));
            context.method_51448().pushMatrix();
            try {
                // Scaling around the top-left corner shrinks content toward the left edge, and the
                // y offset height*(1-scale)/2 keeps it vertically centred: height 20 at scale 0.5
                // shifts it down 5 pixels. The pop in finally keeps the matrix stack balanced.
                context.method_51448().translate(self.getX(), self.getY() + self.getHeight() * (1f - scale) / 2f);
                context.method_51448().scale(scale, scale);
                context.method_51448().translate(-self.getX(), -self.getY());
                render.call(context, mouseX, mouseY, delta);
            } finally {
                context.method_51448().popMatrix();
            }
        } finally {
            if (unfocus) self.method_25365(true);
        }
    }
}
