/*
 * Attaches one AddonPanelController to each VideoSettingsScreen through AddonPanelHost and routes
 * parts of the screen through it: search results, page jumps, which option list drives control
 * updates, and Escape. The controller is created lazily on the first prismpanel$addonPanel call;
 * until then every hook sees a null dock and leaves Sodium's behaviour unchanged.
 */
package x.haider.prismpanel.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.List;

import net.caffeinemc.mods.sodium.client.config.structure.Option;
import net.caffeinemc.mods.sodium.client.config.structure.Page;
import net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen;
import net.caffeinemc.mods.sodium.client.gui.options.control.ControlElement;
import net.caffeinemc.mods.sodium.client.gui.widgets.OptionListWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import x.haider.prismpanel.ui.AddonPanelController;
import x.haider.prismpanel.ui.AddonPanelHost;

@Environment(EnvType.CLIENT)
@Mixin(value = VideoSettingsScreen.class, remap = false)
public abstract class SodiumAddonPanelMixin implements AddonPanelHost {
    @Unique private AddonPanelController prismpanel$dock;

    @Override
    public AddonPanelController prismpanel$addonPanel() {
        // Later calls return the same instance, so every hook on this screen shares one
        // controller.
        if (prismpanel$dock == null) prismpanel$dock = new AddonPanelController((VideoSettingsScreen) (Object) this);
        return prismpanel$dock;
    }

    @Inject(method = "onSearchResults", at = @At("TAIL"), remap = false)
    private void prismpanel$searchBothColumns(List<Option.OptionNameSource> names, CallbackInfo ci) {
        if (prismpanel$dock != null) prismpanel$dock.syncSearch();
    }

    @Inject(method = "jumpToPage", at = @At("HEAD"), cancellable = true, remap = false)
    private void prismpanel$routeDetachedPage(Page page, CallbackInfo ci) {
        // When the dock's jumpToPage returns true, Sodium's own jump is cancelled; false lets the
        // normal page change run.
        if (prismpanel$dock != null && prismpanel$dock.jumpToPage(page)) ci.cancel();
    }

    @ModifyExpressionValue(method = "updateControls", at = @At(value = "FIELD", target = "Lnet/caffeinemc/mods/sodium/client/gui/VideoSettingsScreen;optionList:Lnet/caffeinemc/mods/sodium/client/gui/widgets/OptionListWidget;"), remap = false)
    private OptionListWidget prismpanel$tooltipColumn(OptionListWidget original, @Local(argsOnly = true, ordinal = 0) int mouseX, @Local(argsOnly = true, ordinal = 1) int mouseY) {
        // Each read of optionList inside updateControls is replaced by the list the dock chooses
        // for the current mouse position, so control updates can target the dock's column instead
        // of the main one.
        return prismpanel$dock == null ? original : prismpanel$dock.interactionList(original, mouseX, mouseY);
    }

    @ModifyExpressionValue(method = "updateControls", at = @At(value = "INVOKE", target = "Lnet/caffeinemc/mods/sodium/client/gui/widgets/OptionListWidget;getControls()Ljava/util/List;"), remap = false)
    private List<ControlElement> prismpanel$ignoreCoveredOptions(List<ControlElement> original) {
        // While the dock shows system info in compact mode, updateControls gets an empty list from
        // getControls, so it updates no controls.
        return prismpanel$dock != null && prismpanel$dock.systemInfo() != null && prismpanel$dock.isCompact() ? List.of() : original;
    }

    @Inject(method = "method_25404", at = @At("HEAD"), cancellable = true, remap = false)
    private void prismpanel$closeDockOnEscape(class_11908 input, CallbackInfoReturnable<Boolean> result) {
        VideoSettingsScreen screen = (VideoSettingsScreen) (Object) this;
        // Escape closes the dock only when a panel is open, no prompt is shown and search is not
        // active; returning true consumes the key so Sodium does not handle it too, and every
        // other case falls through.
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE && prismpanel$dock != null && prismpanel$dock.hasPanel() && screen.getPrompt() == null && !((SodiumPanelScreenAccessor) this).prismpanel$search().isSearching()) {
            prismpanel$dock.close();
            result.setReturnValue(true);
        }
    }
}
