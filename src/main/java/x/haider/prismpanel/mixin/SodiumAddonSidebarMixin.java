/*
 * After each PageListWidget rebuild, gives every header of a detachable mod a dock button: the
 * header is narrowed by 31 pixels and an 18-by-18 AddonDockButton is added in the freed space,
 * wired to the screen's AddonPanelController, the header's mod and the header widget.
 */
package x.haider.prismpanel.mixin;

import java.util.List;

import net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen;
import net.caffeinemc.mods.sodium.client.gui.widgets.AbstractWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.PageListWidget;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_364;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.ui.AddonBrandHeader;
import x.haider.prismpanel.ui.AddonDockButton;
import x.haider.prismpanel.ui.AddonPanelController;
import x.haider.prismpanel.ui.AddonPanelHost;

@Environment(EnvType.CLIENT)
@Mixin(value = PageListWidget.class, remap = false)
public abstract class SodiumAddonSidebarMixin {
    @Shadow private VideoSettingsScreen parent;

    @Inject(method = "rebuild", at = @At("TAIL"), remap = false)
    private void prismpanel$addDockButtons(CallbackInfo ci) {
        PageListWidget self = (PageListWidget) (Object) this;
        // This call also creates the screen's controller if it does not exist yet.
        AddonPanelController dock = ((AddonPanelHost) parent).prismpanel$addonPanel();
        // Iterates a snapshot because the loop adds children; the new buttons are not visited.
        for (class_364 child : List.copyOf(self.method_25396())) {
            if (!(child instanceof AddonBrandHeader header) || !AddonPanelController.canDetach(header.prismpanel$mod())) continue;
            AbstractWidget headerWidget = (AbstractWidget) header;
            // Right edge and top are read before the header is resized. Example: height 24 and
            // right edge R give a header 31 pixels narrower and a button at x R-29, y top+3;
            // heights under 18 give offset 0.
            int headerRight = headerWidget.getLimitX();
            int rawTop = headerWidget.getDimensions().y();
            ((SodiumAbstractWidgetDimensionsAccessor) headerWidget).prismpanel$setDimensions(new Dim2i(headerWidget.getX(), rawTop, Math.max(1, headerWidget.getWidth() - 31), headerWidget.getHeight()));
            ((AbstractParentWidgetInvoker) self).prismpanel$addRenderableChild(new AddonDockButton(new Dim2i(headerRight - 29, rawTop + Math.max(0, (headerWidget.getHeight() - 18) / 2), 18, 18), dock, header.prismpanel$mod(), headerWidget));
        }
    }
}
