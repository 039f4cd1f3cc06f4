/*
 * Replaces the page list's gradient background with a frame drawn by SidebarFrame, and cancels the
 * original so only the frame is drawn.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.widgets.PageListWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.layout.SidebarFooterLayout;
import x.haider.prismpanel.ui.SidebarFrame;

@Environment(EnvType.CLIENT)
@Mixin(value = PageListWidget.class, remap = false)
public abstract class SodiumSidebarFrameMixin {
    @Inject(method = "renderBackgroundGradient", at = @At("HEAD"), cancellable = true, remap = false)
    private static void prismpanel$roundedFrame(class_332 graphics, int x1, int y1, int x2, int y2, CallbackInfo ci) {
        // Converts corner coordinates to a width and height and extends the height by the footer
        // reservation; for y1 = 10 and y2 = 210 the frame is 200 plus RESERVED_HEIGHT tall.
        SidebarFrame.draw(graphics, x1, y1, x2 - x1, y2 - y1 + SidebarFooterLayout.RESERVED_HEIGHT);
        ci.cancel();
    }
}
