/*
 * Hidden rows are skipped before any state is touched. For the rest, hover, focus and the option's
 * enabled state go into a per-row animation, and OptionSurface.drawRow paints the surface. The
 * last int argument of both the native drawRect and drawBorder calls is then replaced with 0.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.options.control.AbstractOptionList;
import net.caffeinemc.mods.sodium.client.gui.options.control.ControlElement;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.animation.SidebarInteractionAnimation;
import x.haider.prismpanel.ui.OptionSurface;

/**
 * Draws the animated surface behind each Sodium option row while the row is visible
 * inside its list, in place of the native rectangle and focus border.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = ControlElement.class, remap = false)
public abstract class SodiumOptionRowMixin
{
    /**
     * The owning list is read here only to test whether the row lies within its vertical bounds.
     */
    @Shadow
    @Final
    protected AbstractOptionList list;

    @Unique
    private final SidebarInteractionAnimation prismpanel$interaction = new SidebarInteractionAnimation();

    @Inject(method = "method_25394", at = @At("HEAD"), remap = false)
    private void prismpanel$drawOptionSurface(class_332 drawContext, int mouseX, int mouseY, float tickDelta,
            CallbackInfo ci)
    {
        ControlElement row = (ControlElement) (Object) this;

        // Example with the list spanning y 40 to 200: a row from 30 to 40 is skipped, a row
        // starting at 200 is skipped, and a row from 190 to 215 is still drawn. A skipped row's
        // animation is not updated for that frame.
        if (row.getLimitY() <= this.list.getY() || row.getY() >= this.list.getLimitY()) {
            return;
        }

        boolean hovered = row.method_25405(mouseX, mouseY);
        boolean focused = row.method_25370();
        // Enabled state is read twice, once for the animation and once for drawRow, and focus is
        // passed to both as well.
        SidebarInteractionAnimation.Frame state = this.prismpanel$interaction.update(
                System.nanoTime(), hovered, focused, false, row.getOption().isEnabled(), true);
        OptionSurface.drawRow(drawContext, row.getX(), row.getY(), row.getWidth(), row.getHeight(), state,
                row.getOption().isEnabled(), focused);
    }

    /**
     * Zeroes the last int argument of the single drawRect call in method_25394.
     */
    @ModifyArg(method = "method_25394", at = @At(value = "INVOKE", target = "Lnet/caffeinemc/mods/sodium/client/gui/options/control/ControlElement;drawRect(Lnet/minecraft/class_332;IIIII)V"), index = 5, remap = false, require = 1, allow = 1)
    private int prismpanel$hideNativeRowRectangle(int providedColor)
    {
        return 0;
    }

    /**
     * Zeroes the last int argument of drawBorder, which exactly one call must match.
     */
    @ModifyArg(method = "method_25394", at = @At(value = "INVOKE", target = "Lnet/caffeinemc/mods/sodium/client/gui/options/control/ControlElement;drawBorder(Lnet/minecraft/class_332;IIIII)V"), index = 5, remap = false, require = 1, allow = 1)
    private int prismpanel$hideNativeFocusRectangle(int providedColor)
    {
        return 0;
    }
}
