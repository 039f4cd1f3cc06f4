/*
 * Stops unpinned sidebar entries from answering mouse hits outside the visible band of their page
 * list. It targets every Sodium AbstractWidget but acts only on those that also implement
 * SidebarListEntry.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.widgets.AbstractWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.PageListWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import x.haider.prismpanel.ui.PinnedSidebarBrand;
import x.haider.prismpanel.ui.SidebarListEntry;

@Environment(EnvType.CLIENT)
@Mixin(value = AbstractWidget.class, remap = false)
public abstract class SodiumPinnedSidebarHitMixin {
    @Inject(method = "method_25405", at = @At("HEAD"), cancellable = true)
    private void prismpanel$blockInputBehindPinnedBrand(double mouseX, double mouseY, CallbackInfoReturnable<Boolean> ci) {
        // Pinned entries are exempt. For the rest, a point above contentTop or at or below
        // getLimitY makes method_25405 return false before its own check runs, so a hidden entry
        // can't catch the hit.
        if (this instanceof SidebarListEntry entry
                && !PinnedSidebarBrand.isPinned(this)) {
            PageListWidget pages = entry.prismpanel$parent();
            if (mouseY < PinnedSidebarBrand.contentTop(pages) || mouseY >= pages.getLimitY()) {
                ci.setReturnValue(false);
            }
        }
    }
}
