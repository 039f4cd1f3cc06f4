/*
 * Replaces FlatButtonWidget drawing for buttons that DonationButtonPresentation or
 * ActionButtonPresentation assign a role, leaving role-less buttons on the original code. Each
 * instance owns a SidebarInteractionAnimation: doAction starts a pulse, and every render feeds it
 * hover, focus, enabled and visibility to get highlight and pulse levels. The frame is drawn with
 * SidebarFrame.drawAction, then the label is centred and clipped on top.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.widgets.AbstractWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.FlatButtonWidget;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11876;
import net.minecraft.class_2561;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.animation.SidebarInteractionAnimation;
import x.haider.prismpanel.ui.ActionButtonPresentation;
import x.haider.prismpanel.ui.DonationButtonPresentation;
import x.haider.prismpanel.ui.SidebarFrame;

@Environment(EnvType.CLIENT)
@Mixin(value = FlatButtonWidget.class, remap = false)
public abstract class SodiumDonationButtonStyleMixin extends AbstractWidget {
    @Shadow private boolean enabled;
    @Shadow private boolean visible;
    @Shadow @Final private class_2561 label;
    /**
     * One animation per button, so timings of different buttons never mix.
     */
    @Unique private final SidebarInteractionAnimation prismpanel$interaction = new SidebarInteractionAnimation();

    protected SodiumDonationButtonStyleMixin(Dim2i dim) { super(dim); }

    /**
     * Only role-bearing buttons pulse; the original action still runs because nothing is
     * cancelled.
     */
    @Inject(method = "doAction", at = @At("HEAD"), remap = false)
    private void prismpanel$animatePresentedAction(CallbackInfo ci) {
        FlatButtonWidget self = (FlatButtonWidget) (Object) this;
        if (DonationButtonPresentation.role(self) != null || ActionButtonPresentation.role(self) != null) {
            prismpanel$interaction.activate(System.nanoTime());
        }
    }

    @Inject(method = "method_25394", at = @At("HEAD"), cancellable = true, remap = false)
    private void prismpanel$renderPresentedSurface(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        FlatButtonWidget self = (FlatButtonWidget) (Object) this;
        DonationButtonPresentation.Role donationRole = DonationButtonPresentation.role(self);
        ActionButtonPresentation.Role actionRole = ActionButtonPresentation.role(self);
        // The original render is cancelled before the visibility check, so an invisible presented
        // button draws nothing.
        if (donationRole == null && actionRole == null) return;
        ci.cancel();
        if (!visible) return;
        hovered = getDimensions().containsCursor(mouseX, mouseY);
        SidebarInteractionAnimation.Frame motion = prismpanel$interaction.update(System.nanoTime(), hovered, method_25370(), false, enabled, visible);
        // The button stays emphasized while the pulse exceeds 0.08, so a click keeps it lit
        // briefly after the cursor leaves; emphasis lifts highlight to at least 0.35. Example:
        // highlight 0.1, pulse 0.2 gives 0.2, raised to 0.35.
        boolean emphasized = hovered || method_25370() || motion.pulse() > 0.08f;
        float highlight = Math.max(motion.highlight(), motion.pulse());
        if (emphasized) highlight = Math.max(0.35f, highlight);
        SidebarFrame.drawAction(context, getX(), getY(), getWidth(), getHeight(), highlight);
        // Disabled buttons keep grey text even when emphasized; otherwise emphasis switches light
        // grey to white.
        int color = !enabled ? 0xFF707070 : emphasized ? 0xFFFFFFFF : 0xFFE1E1E1;
        // Centring example: width 100 and text 60 place the label 20 pixels from the left edge.
        int textX = getX() + (getWidth() - font.method_27525(label)) / 2;
        int textY = getY() + (getHeight() - font.field_2000) / 2;
        // The clip region is the button inset 4 pixels horizontally and 1 vertically, and
        // method_44380 runs in finally so it is undone even if drawing throws.
        context.method_44379(getX() + 4, getY() + 1, getLimitX() - 4, getLimitY() - 1);
        try {
            context.method_51439(font, label, textX, textY, color, false);
        } finally {
            context.method_44380();
        }
        if (hovered && enabled) context.method_74037(class_11876.field_62455);
    }
}
