/*
 * Adjusts the page list's rebuild pass in two places. The value stored into local slot 5 is raised
 * to a minimum row height. After the second child is added, the running y position is pushed down
 * when the current page is named Sodium. Both hooks find their targets by local slot index, not by
 * name.
 */
package x.haider.prismpanel.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.ref.LocalIntRef;

import net.caffeinemc.mods.sodium.client.config.structure.ModOptions;
import net.caffeinemc.mods.sodium.client.gui.widgets.PageListWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.layout.SidebarButtonLayout;

@Environment(EnvType.CLIENT)
@Mixin(value = PageListWidget.class, remap = false)
public abstract class SodiumSidebarSpacingMixin {
    private static final String ADD_RENDERABLE_CHILD =
            "Lnet/caffeinemc/mods/sodium/client/gui/widgets/PageListWidget;addRenderableChild(Lnet/minecraft/class_364;)Lnet/minecraft/class_364;";

    /**
     * allow = 1 limits this to one store point, and require = 1 fails loading if there is none;
     * smaller values become ROW_HEIGHT, and larger values are kept.
     */
    @ModifyVariable(method = "rebuild", at = @At("STORE"), index = 5, remap = false, require = 1, allow = 1)
    private int prismpanel$tallerCategoryRows(int height) {
        return Math.max(height, SidebarButtonLayout.ROW_HEIGHT);
    }

    /**
     * Shift AFTER places the hook just after the second addRenderableChild call; y is a reference
     * to the local, so setting it changes the value rebuild keeps using, and the name match is
     * exact and case-sensitive.
     */
    @Inject(method = "rebuild",
            at = @At(value = "INVOKE", target = ADD_RENDERABLE_CHILD, ordinal = 1, shift = At.Shift.AFTER),
            remap = false)
    private void prismpanel$spaceCategoriesBelowBrand(CallbackInfo ci,
            @Local(index = 7) LocalIntRef y,
            @Local(index = 9) ModOptions pageOptions) {
        // Pushes the following entries down to leave room below the Sodium brand header.
        if ("Sodium".equals(pageOptions.name())) y.set(y.get() + SidebarButtonLayout.BRAND_TO_CATEGORIES_GAP);
    }
}
