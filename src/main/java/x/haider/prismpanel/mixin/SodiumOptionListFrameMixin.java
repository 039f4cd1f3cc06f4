/*
 * At the head of method_25394 it draws SidebarFrame once across the list's full bounds.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.widgets.OptionListWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.ui.SidebarFrame;

/**
 * Draws one continuous frame behind the whole Sodium option list.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = OptionListWidget.class, remap = false)
public abstract class SodiumOptionListFrameMixin
{
    @Inject(method = "method_25394", at = @At("HEAD"), remap = false)
    private void prismpanel$drawContinuousOptionPanel(class_332 drawContext, int mouseX, int mouseY, float tickDelta,
            CallbackInfo ci)
    {
        OptionListWidget list = (OptionListWidget) (Object) this;
        // The bounds are read on every call, so the frame follows any size change made when the
        // list is rebuilt, including the reduced height from the action-button hook.
        SidebarFrame.draw(drawContext, list.getX(), list.getY(), list.getWidth(), list.getHeight());
    }
}
