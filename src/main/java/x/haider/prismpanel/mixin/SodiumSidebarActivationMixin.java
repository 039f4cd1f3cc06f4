/*
 * Before any CenteredFlatWidget runs doAction, a widget that also implements
 * SidebarNavigationEntry starts its activation animation; other widgets are unaffected. Require
 * and allow of 1 make the hook apply at exactly one point or fail.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.widgets.CenteredFlatWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.ui.SidebarNavigationEntry;

@Environment(EnvType.CLIENT)
@Mixin(value = CenteredFlatWidget.class, remap = false)
public abstract class SodiumSidebarActivationMixin {
    @Inject(method = "doAction", at = @At("HEAD"), remap = false, require = 1, allow = 1)
    private void prismpanel$animateSidebarAction(CallbackInfo ci) {
        if (this instanceof SidebarNavigationEntry entry) entry.prismpanel$animateActivation();
    }
}
