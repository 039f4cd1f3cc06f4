/*
 * Replaces Sodium's scrollbar drawing with a ScrollbarSurface inset from both ends of the track.
 * The widget's own scroll state supplies thumb size, position, hover, drag and recent-scroll
 * activity. The original body never runs, whether or not the bar can scroll.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.widgets.ScrollbarWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.ui.ScrollbarSurface;

@Environment(EnvType.CLIENT)
@Mixin(value = ScrollbarWidget.class, remap = false)
public abstract class SodiumScrollbarMixin {
    /**
     * Pixels trimmed from each end of the track before drawing; shorter bars get less.
     */
    @Unique
    private static final int prismpanel$visualEndInset = 6;
    @Shadow
    @Final
    private boolean horizontal;
    @Shadow
    private int visible;
    @Shadow
    private int total;
    @Shadow
    private int scrollAmount;
    @Shadow
    private long lastScrollTime;
    @Shadow
    private boolean dragging;

    @Shadow
    public abstract boolean canScroll();

    @Inject(method = "method_25394", at = @At("HEAD"), cancellable = true, remap = false)
    private void prismpanel$drawRefinedScrollbar(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        ScrollbarWidget scrollbar = (ScrollbarWidget) (Object) this;
        if (canScroll()) {
            int length = horizontal ? scrollbar.getWidth() : scrollbar.getHeight();
            // The cap keeps at least one pixel whenever length is positive: length 100 gives inset
            // 6 and visual length 88, length 9 gives inset 4 and 1, and length 1 gives 0 and 1.
            int endInset = Math.min(prismpanel$visualEndInset, Math.max(0, (length - 1) / 2));
            int visualLength = length - endInset * 2;
            if (visualLength <= 0) {
                ci.cancel();
                return;
            }
            // The thumb takes the visible share of the total, clamped between 1 and the visual
            // length: visible 50, total 200 and visual length 88 give 22, leaving 66 of travel.
            int thumbLength = Math.clamp((int) Math.round((double) visible / total * visualLength), 1, visualLength);
            int travel = visualLength - thumbLength;
            // The floor of 1 keeps the next division off zero when everything is visible;
            // scrollAmount 75 over range 150 with travel 66 puts the thumb at 33.
            int scrollRange = Math.max(1, total - visible);
            int thumbStart = Math.clamp((int) Math.round((double) scrollAmount / scrollRange * travel), 0, travel);
            boolean hovered = scrollbar.method_25405(mouseX, mouseY);
            // Fades from 1 right after a scroll down to 0 after 700 ms, for example 0.5 at 350 ms.
            float activity = Math.clamp(1.0f - ((System.currentTimeMillis() - lastScrollTime) / 700.0f), 0.0f, 1.0f);
            int visualX = scrollbar.getX() + (horizontal ? endInset : 0);
            int visualY = scrollbar.getY() + (horizontal ? 0 : endInset);
            int visualWidth = horizontal ? visualLength : scrollbar.getWidth();
            int visualHeight = horizontal ? scrollbar.getHeight() : visualLength;
            ScrollbarSurface.draw(graphics, visualX, visualY, visualWidth, visualHeight, horizontal, thumbStart, thumbLength, hovered, dragging, activity);
        }
        // Cancelled on every path, so nothing is drawn when canScroll is false.
        ci.cancel();
    }
}
