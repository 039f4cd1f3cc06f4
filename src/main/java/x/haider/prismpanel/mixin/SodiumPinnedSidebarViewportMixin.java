/*
 * Narrows the page list's drawing region so its scrolled entries start below the pinned brand,
 * then draws the pinned entry afterwards. Both hooks run inside PageListWidget's method_25394 and
 * rely on PinnedSidebarBrand for the content top and for deciding which child is pinned.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.widgets.AbstractWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.PageListWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_364;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.ui.PinnedSidebarBrand;

@Environment(EnvType.CLIENT)
@Mixin(value = PageListWidget.class, remap = false)
public abstract class SodiumPinnedSidebarViewportMixin {
    /**
     * Replaces the second int argument of the method_44379 call with the larger of its value and
     * contentTop, so the top never moves upward: 40 and 62 give 62, while 70 and 62 keep 70.
     */
    @ModifyArg(
            method = "method_25394",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_44379(IIII)V"),
            index = 1
    )
    private int prismpanel$startViewportBelowBrand(int nativeTop) {
        return Math.max(nativeTop, PinnedSidebarBrand.contentTop((PageListWidget) (Object) this));
    }

    /**
     * After the list's own drawing finishes, draws the first child that is both pinned and an
     * AbstractWidget, then returns, so at most one pinned child is drawn per pass.
     */
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void prismpanel$renderPinnedBrandAboveViewport(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        PageListWidget pages = (PageListWidget) (Object) this;
        for (class_364 child : pages.method_25396()) {
            if (PinnedSidebarBrand.isPinned(child) && child instanceof AbstractWidget widget) {
                widget.method_25394(graphics, mouseX, mouseY, partialTick);
                return;
            }
        }
    }
}
