/*
 * At the start of method_25432 on any class_437 instance, a screen that implements AddonPanelHost
 * has its addon panel's system info disposed; other screens are left alone.
 */
package x.haider.prismpanel.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.ui.AddonPanelHost;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public abstract class SodiumScreenLifecycleMixin {
    @Inject(method = "method_25432", at = @At("HEAD"))
    private void prismpanel$stopDetachedTelemetry(CallbackInfo ci) {
        if (this instanceof AddonPanelHost host) {
            host.prismpanel$addonPanel().disposeSystemInfo();
        }
    }
}
