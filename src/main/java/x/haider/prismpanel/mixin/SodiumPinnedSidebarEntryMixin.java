/*
 * Extends each entry widget of Sodium's PageListWidget so it can report its owning list and so a
 * pinned entry keeps a fixed vertical position. Other mixins use the parent getter to reach list
 * bounds from an entry, and PinnedSidebarBrand decides which entry is pinned.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.widgets.AbstractWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.PageListWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import x.haider.prismpanel.ui.PinnedSidebarBrand;
import x.haider.prismpanel.ui.SidebarListEntry;

@Environment(EnvType.CLIENT)
@Mixin(targets = "net/caffeinemc/mods/sodium/client/gui/widgets/PageListWidget$EntryWidget", remap = false)
public abstract class SodiumPinnedSidebarEntryMixin implements SidebarListEntry {
    /**
     * Shadow of the inner class's hidden reference to the enclosing PageListWidget instance.
     */
    @Shadow
    @Final
    private PageListWidget this$0;

    @Override
    public PageListWidget prismpanel$parent() {
        return this$0;
    }

    /**
     * For a pinned entry, getY returns the y of the widget's own dimensions and skips the original
     * computation entirely.
     */
    @Inject(method = "getY", at = @At("HEAD"), cancellable = true)
    private void prismpanel$pinMainBrand(CallbackInfoReturnable<Integer> ci) {
        if (PinnedSidebarBrand.isPinned(this)) {
            ci.setReturnValue(((AbstractWidget) (Object) this).getDimensions().y());
        }
    }
}
