package x.haider.prismpanel.layout;

/// Width policy for the central option column.
///
/// The column gains up to MAX_EXTRA_WIDTH pixels once the native content is
/// wider than the expansion threshold, limited by the remaining room.
public record OptionColumnSizing(int extraWidth, int contentWidth) {
    public static final int MAX_EXTRA_WIDTH = 40;
    private static final int EXPANSION_START_WIDTH = 515;

    public static OptionColumnSizing calculate(int availableWidth,
            int nativeContentWidth, int sidebarAdjustedContentWidth) {
        // Native 535 gives 20 extra; 555 or more gives the full 40.
        int extra = Math.clamp(nativeContentWidth - EXPANSION_START_WIDTH, 0,
                MAX_EXTRA_WIDTH);
        int room = Math.max(0, availableWidth - sidebarAdjustedContentWidth);
        // Growth stops at the available room. extraWidth keeps the value before that limit, so it
        // can exceed the width actually added.
        return new OptionColumnSizing(extra,
                sidebarAdjustedContentWidth + Math.min(extra, room));
    }
}
