/*
 * Lets ModalBackdropGuard veto class_437's method_57734. The hook runs before the method body and
 * cancels it whenever suppressBlur() is true, so none of the original body runs; otherwise the
 * method proceeds unchanged.
 */
package x.haider.prismpanel.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.ui.ModalBackdropGuard;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public abstract class ScreenModalBlurMixin {
    @Inject(method = "method_57734", at = @At("HEAD"), cancellable = true)
    private void prismpanel$suppressBlurBehindInfo(CallbackInfo ci) {
        if (ModalBackdropGuard.suppressBlur()) ci.cancel();
    }
}
