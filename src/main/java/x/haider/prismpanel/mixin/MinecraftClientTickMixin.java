/*
 * Hooks the end of class_310's method_1574 and passes the client instance to
 * PrismPanelClient.tick, so that code runs after the original method body each time the method
 * returns normally.
 */
package x.haider.prismpanel.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.PrismPanelClient;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class MinecraftClientTickMixin {
    @Inject(method = "method_1574", at = @At("TAIL"))
    private void prismpanel$endClientTick(CallbackInfo ci) {
        PrismPanelClient.tick((class_310) (Object) this);
    }
}
