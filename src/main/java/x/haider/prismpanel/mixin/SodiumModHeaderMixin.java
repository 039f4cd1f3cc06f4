/*
 * Replaces the native background of Sodium's mod header widget with an animated surface. At the
 * head of method_25394 it reads the hover state from method_25405, advances a per-widget animation
 * and draws OptionSurface.drawHeader with true as its last flag. The native drawRect call later in
 * the same method then receives 0 as its last argument.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.widgets.AbstractWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.animation.SidebarInteractionAnimation;
import x.haider.prismpanel.ui.OptionSurface;

@Environment(EnvType.CLIENT)
@Mixin(targets = "net/caffeinemc/mods/sodium/client/gui/widgets/OptionListWidget$ModHeaderWidget", remap = false)
public abstract class SodiumModHeaderMixin
{
    /**
     * Each header instance owns its own animation, so hover timing is tracked per header, using
     * System.nanoTime as the clock.
     */
    @Unique
    private final SidebarInteractionAnimation prismpanel$interaction = new SidebarInteractionAnimation();

    @Inject(method = "method_25394", at = @At("HEAD"), remap = false)
    private void prismpanel$drawModHeaderSurface(class_332 drawContext, int mouseX, int mouseY, float tickDelta,
            CallbackInfo ci)
    {
        AbstractWidget header = (AbstractWidget) (Object) this;
        boolean hovered = header.method_25405(mouseX, mouseY);
        // The second and fourth flags are false and true; the row mixin passes focus and the
        // option's enabled state in those positions.
        SidebarInteractionAnimation.Frame state = this.prismpanel$interaction.update(
                System.nanoTime(), hovered, false, false, true, true);
        OptionSurface.drawHeader(drawContext, header.getX(), header.getY(), header.getWidth(), header.getHeight(),
                state, true);
    }

    /**
     * Replaces the last int argument of the single drawRect call with 0. require and allow of 1
     * demand that exactly one such call exists.
     */
    @ModifyArg(method = "method_25394", at = @At(value = "INVOKE", target = "Lnet/caffeinemc/mods/sodium/client/gui/widgets/OptionListWidget$ModHeaderWidget;drawRect(Lnet/minecraft/class_332;IIIII)V"), index = 5, remap = false, require = 1, allow = 1)
    private int prismpanel$hideNativeModHeaderRectangle(int providedColor)
    {
        return 0;
    }
}
