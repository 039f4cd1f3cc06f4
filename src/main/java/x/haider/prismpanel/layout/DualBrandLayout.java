package x.haider.prismpanel.layout;

/// Simultaneous native/PrismPanel header geometry.
///
/// Both marks are uniformly scaled together, so their internal spacing stays
/// proportional at every width.
public record DualBrandLayout(float scale, int dividerX, int companionX, int contentWidth) {
    public static DualBrandLayout calculate(int width, int iconSlot, int sodiumTextWidth,
            int prismTextWidth) {
        int nativeEnd = iconSlot + Math.max(0, sodiumTextWidth);
        // 7 px before the divider, then 9 px to the companion mark.
        int divider = nativeEnd + 7;
        int companion = divider + 9;
        int content = companion + iconSlot + Math.max(0, prismTextWidth);
        // Only shrinks, never enlarges, with 4 px reserved. For example, width 104 and content 200
        // give scale 0.5.
        float scale = Math.min(1.0F, (float) Math.max(0, width - 4) / Math.max(1, content));
        return new DualBrandLayout(scale, divider, companion, content);
    }
}
