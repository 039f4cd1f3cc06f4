/*
 * Restyles the option tooltip. It keeps its own copy of the area given to setTooltipArea and lets
 * an AddonPanelHost screen reshape that area on each hover. It also narrows the text wrap width,
 * reserves room for a title header, and replaces the whole render with a custom one. Hovering a
 * new option records a start time, and render uses the elapsed time both for a short
 * slide-and-fade of the surface and for a typewriter reveal of the title and body lines. The title
 * and per-line character counts are cached by width and line count, and prismpanel$prepareText
 * rebuilds them.
 */
package x.haider.prismpanel.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import java.util.Collection;
import java.util.List;

import net.caffeinemc.mods.sodium.api.config.option.OptionImpact;
import net.caffeinemc.mods.sodium.client.gui.options.control.ControlElement;
import net.caffeinemc.mods.sodium.client.gui.widgets.ScrollableTooltip;
import net.caffeinemc.mods.sodium.client.gui.widgets.ScrollbarWidget;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5251;
import net.minecraft.class_5481;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.animation.TypewriterTimeline;
import x.haider.prismpanel.ui.AddonPanelHost;
import x.haider.prismpanel.ui.SidebarFrame;

@Environment(EnvType.CLIENT)
@Mixin(value = ScrollableTooltip.class, remap = false)
public abstract class SodiumTooltipStyleMixin {
    /**
     * HEADER_HEIGHT + BOTTOM_PADDING (33) is added to the content height and is also the offset
     * from the tooltip top to the first body line.
     */
    private static final int HEADER_HEIGHT = 25;
    private static final int SIDE_PADDING = 12;
    private static final int BOTTOM_PADDING = 8;
    /**
     * A 125 ms entrance; at 62.5 ms the raw progress is 0.5.
     */
    private static final long SURFACE_ENTRANCE_NANOS = 125_000_000L;
    private static final float SURFACE_OPACITY = 1.0F;

    @Shadow @Final private class_327 font;
    @Shadow private ControlElement hoveredElement;
    @Shadow private ScrollbarWidget scrollbar;
    @Shadow @Final private List<class_5481> content;
    @Shadow private Dim2i visibleDim;
    @Shadow private Dim2i tooltipArea;

    /**
     * The area last passed to setTooltipArea, kept because tooltipArea itself is overwritten on
     * each hover.
     */
    @Unique private Dim2i prismpanel$nativeTooltipArea;
    /**
     * The option whose entrance is running; it is cleared when nothing is hovered, so returning to
     * the same option replays the entrance.
     */
    @Unique private ControlElement prismpanel$animatedElement;
    @Unique private long prismpanel$animationStarted;
    @Unique private class_5481 prismpanel$title = class_5481.field_26385;
    @Unique private int prismpanel$titleCharacters;
    @Unique private int[] prismpanel$lineCharacters = new int[0];
    /**
     * A value of -1 forces prismpanel$prepareText to rebuild on the next render.
     */
    @Unique private int prismpanel$cachedWidth = -1;

    @Inject(method = "setTooltipArea", at = @At("TAIL"), remap = false)
    private void prismpanel$rememberNativeArea(Dim2i area, CallbackInfo ci) {
        prismpanel$nativeTooltipArea = area;
    }

    @Inject(method = "onControlHover", at = @At("HEAD"), remap = false)
    private void prismpanel$restartForEachOption(ControlElement element, int mouseX, int mouseY, CallbackInfo ci) {
        // Each hover starts from the remembered area, so an area reshaped for an earlier option is
        // not carried over; only an AddonPanelHost screen reshapes it, and a null element falls
        // back to the option still held in hoveredElement, since this runs before the original
        // method.
        if (prismpanel$nativeTooltipArea != null) {
            tooltipArea = prismpanel$nativeTooltipArea;
            if (class_310.method_1551().field_1755 instanceof AddonPanelHost host) {
                tooltipArea = host.prismpanel$addonPanel().tooltipAreaFor(element == null ? hoveredElement : element,
                        tooltipArea);
            }
        }
        // Only a new non-null option restarts the timer and invalidates the text cache; hovering
        // the same option again keeps its animation running.
        if (element == null || element == prismpanel$animatedElement) return;
        prismpanel$animatedElement = element;
        prismpanel$animationStarted = System.nanoTime();
        prismpanel$cachedWidth = -1;
    }

    @Inject(method = "onControlHover", at = @At("TAIL"), remap = false)
    private void prismpanel$clearFinishedTarget(ControlElement element, int mouseX, int mouseY, CallbackInfo ci) {
        if (hoveredElement == null) prismpanel$animatedElement = null;
    }

    @ModifyArg(method = "generateTooltipContent",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_327;method_1728(Lnet/minecraft/class_5348;I)Ljava/util/List;", remap = true),
            index = 1, remap = false)
    private int prismpanel$increaseHorizontalBreathingRoom(int nativeTextWidth) {
        // Narrows the wrap width by 16 but never below 20: 200 becomes 184, and 30 becomes 20.
        return Math.max(20, nativeTextWidth - 16);
    }

    /**
     * Replaces the second addAll call with a no-op that returns false, so that collection never
     * reaches the content list.
     */
    @Redirect(method = "generateTooltipContent",
            at = @At(value = "INVOKE", target = "Ljava/util/List;addAll(Ljava/util/Collection;)Z", ordinal = 1),
            remap = false)
    private boolean prismpanel$omitDuplicatedPerformanceImpact(List<class_5481> target,
            Collection<? extends class_5481> impactLines) {
        return false;
    }

    @ModifyReturnValue(method = "generateTooltipContent", at = @At("RETURN"), remap = false)
    private int prismpanel$reserveTitleArea(int nativeHeight) {
        return nativeHeight + HEADER_HEIGHT + BOTTOM_PADDING;
    }

    @Inject(method = "render", at = @At("HEAD"), cancellable = true, remap = false)
    private void prismpanel$renderRefinedTooltip(class_332 graphics, CallbackInfo ci) {
        // Render cancels on every path, so the original render never runs.
        if (hoveredElement == null || visibleDim == null) {
            ci.cancel();
            return;
        }
        graphics.method_71048();
        int x = visibleDim.x();
        int y = visibleDim.y();
        int width = visibleDim.width();
        int height = visibleDim.height();

        long elapsed = Math.max(0, System.nanoTime() - prismpanel$animationStarted);
        // At 62.5 ms, raw is 0.5 and the eased value is 0.875, so the surface sits round(0.125 ×
        // 5) = 1 pixel below its resting y; it slides up 5 pixels in total.
        float raw = Math.clamp(elapsed / (float) SURFACE_ENTRANCE_NANOS, 0.0F, 1.0F);
        float surfaceProgress = easeOut(raw);
        int animatedY = y + Math.round((1.0F - surfaceProgress) * 5.0F);

        SidebarFrame.drawTooltip(graphics, x, animatedY, width, height, surfaceProgress * SURFACE_OPACITY);
        // The header tint reaches 0.045 of full alpha, about 11 of 255.
        fillTint(graphics, x + 4, animatedY + 4, x + width - 4, animatedY + HEADER_HEIGHT - 1,
                0xFFFFFF, surfaceProgress * 0.045F);

        prismpanel$prepareText(width);
        // reveal[0] is read as the title's visible character count and reveal[index + 1] as that
        // body line's count, so the order of the counts passed in matters.
        int[] reveal = TypewriterTimeline.reveal(elapsed, prismpanel$titleCharacters, prismpanel$lineCharacters);
        graphics.method_44379(x, animatedY, visibleDim.getLimitX(), animatedY + height);
        // The call paired with method_44379 sits in finally, so it runs even if drawing text
        // throws.
        try {
            if (reveal[0] > 0) {
                graphics.method_51430(font, prefix(prismpanel$title, reveal[0]), x + SIDE_PADDING, animatedY + 8,
                        0xFFF5F7FA, false);
                // The badge appears only once the title has started to reveal.
                prismpanel$drawImpactBadge(graphics, x, animatedY, width, surfaceProgress);
            }
            graphics.method_25294(x + SIDE_PADDING, animatedY + HEADER_HEIGHT, visibleDim.getLimitX() - SIDE_PADDING,
                    animatedY + HEADER_HEIGHT + 1, withAlpha(0x26FFFFFF, surfaceProgress));

            int scroll = scrollbar == null ? 0 : scrollbar.getScrollAmount();
            // Lines start below the header and padding and move up by the scroll amount; each
            // takes field_2000 plus 2 pixels, and lineY advances even for lines with nothing
            // revealed yet.
            int lineY = animatedY + HEADER_HEIGHT + BOTTOM_PADDING - scroll;
            int lineHeight = font.field_2000 + 2;
            for (int index = 0; index < content.size(); index++) {
                int visibleCharacters = reveal[index + 1];
                if (visibleCharacters > 0) {
                    graphics.method_51430(font, prefix(content.get(index), visibleCharacters), x + SIDE_PADDING,
                            lineY, 0xFFE0E0E0, false);
                }
                lineY += lineHeight;
            }
        } finally {
            graphics.method_44380();
        }
        ci.cancel();
    }

    @Unique
    private void prismpanel$prepareText(int width) {
        // The rebuild is skipped only when both the width and the line count match the cache.
        if (prismpanel$cachedWidth == width && prismpanel$lineCharacters.length == content.size()) return;
        boolean hasImpact = hoveredElement.getOption().getImpact() != null;
        int badgeWidth = hasImpact ? font.method_1727(prismpanel$impactLabel()) + 12 : 0;
        // Reserves the badge width plus a 7 pixel gap so the wrapped title stops short of the
        // badge; with a 50 pixel label, the title wraps at width − 24 − 69.
        int badgeReservation = hasImpact ? badgeWidth + 7 : 0;
        List<class_5481> titleLines = font.method_1728(hoveredElement.getOption().getName(),
                Math.max(1, width - SIDE_PADDING * 2 - badgeReservation));
        // Only the first wrapped title line is kept; an empty result becomes the empty sequence.
        prismpanel$title = titleLines.isEmpty() ? class_5481.field_26385 : titleLines.getFirst();
        prismpanel$titleCharacters = countCharacters(prismpanel$title);
        prismpanel$lineCharacters = new int[content.size()];
        for (int index = 0; index < content.size(); index++) {
            prismpanel$lineCharacters[index] = countCharacters(content.get(index));
        }
        prismpanel$cachedWidth = width;
    }

    @Unique
    private void prismpanel$drawImpactBadge(class_332 graphics, int x, int y, int width, float opacity) {
        if (hoveredElement.getOption().getImpact() == null) return;
        String label = prismpanel$impactLabel();
        int badgeWidth = font.method_1727(label) + 12;
        // Right-aligned inside the side padding, 15 pixels tall, starting 5 pixels below the top.
        int badgeX = x + width - SIDE_PADDING - badgeWidth;
        int badgeY = y + 5;
        int color = prismpanel$impactColor();
        fillTint(graphics, badgeX, badgeY, badgeX + badgeWidth, badgeY + 15, 0xFFFFFF, opacity * 0.10F);
        String prefix = "PI  ";
        int textX = badgeX + 6;
        // The prefix uses a fixed light colour and the level uses the impact colour, both faded by
        // opacity.
        graphics.method_51433(font, prefix, textX, badgeY + 3, withAlpha(0xFFD8DDE5, opacity), false);
        graphics.method_51433(font, prismpanel$impactLevel(), textX + font.method_1727(prefix), badgeY + 3,
                withAlpha(color, opacity), false);
    }

    @Unique
    private String prismpanel$impactLabel() {
        String level = prismpanel$impactLevel();
        // An empty level gives an empty label, so the badge shrinks to its 12 pixels of padding.
        return level.isEmpty() ? "" : "PI  " + level;
    }

    @Unique
    private String prismpanel$impactLevel() {
        OptionImpact impact = hoveredElement.getOption().getImpact();
        return impact == null ? "" : impact.getName().getString();
    }

    @Unique
    private int prismpanel$impactColor() {
        OptionImpact impact = hoveredElement.getOption().getImpact();
        class_5251 textColor = impact == null ? null : impact.getName().method_10866().method_10973();
        // Falls back to near-white when the impact name's style has no colour; otherwise it forces
        // full alpha onto the style's RGB.
        return textColor == null ? 0xFFF3F3F3 : 0xFF000000 | textColor.method_27716();
    }

    @Unique
    private static int countCharacters(class_5481 sequence) {
        int[] count = { 0 };
        // Counts one for each code point the sequence emits; always returning true walks the whole
        // sequence.
        sequence.accept((index, style, codePoint) -> {
            count[0]++;
            return true;
        });
        return count[0];
    }

    @Unique
    private static class_5481 prefix(class_5481 sequence, int limit) {
        if (limit <= 0) return class_5481.field_26385;
        // Wraps lazily: returning false once limit code points are out stops the underlying walk,
        // so prefix(seq, 3) yields only the first three.
        return sink -> {
            int[] emitted = { 0 };
            return sequence.accept((index, style, codePoint) -> {
                if (emitted[0] >= limit) return false;
                emitted[0]++;
                return sink.accept(index, style, codePoint);
            });
        };
    }

    @Unique
    private static int withAlpha(int color, float opacity) {
        // Scales the existing alpha: 0x26FFFFFF at opacity 0.5 gives round(38 × 0.5) = 19, so the
        // result is 0x13FFFFFF.
        int alpha = Math.clamp(Math.round(((color >>> 24) & 0xFF) * opacity), 0, 255);
        return (color & 0xFFFFFF) | (alpha << 24);
    }

    @Unique
    private static void fillTint(class_332 graphics, int left, int top, int right, int bottom, int rgb,
            float opacity) {
        // Empty or inverted rectangles, and a zero alpha, draw nothing.
        if (right <= left || bottom <= top) return;
        int alpha = Math.clamp(Math.round(Math.clamp(opacity, 0.0F, 1.0F) * 255.0F), 0, 255);
        if (alpha == 0) return;
        graphics.method_25294(left, top, right, bottom, (alpha << 24) | (rgb & 0xFFFFFF));
    }

    @Unique
    private static float easeOut(float value) {
        float inverse = 1.0F - value;
        // Cubic ease-out: 0.5 maps to 1 − 0.5³ = 0.875, fast at the start and flat near the end.
        return 1.0F - inverse * inverse * inverse;
    }
}
