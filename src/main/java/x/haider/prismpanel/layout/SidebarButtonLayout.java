package x.haider.prismpanel.layout;

/// Insets each sidebar label clear of its rounded background. A shared inset
/// is used so all labels retain the same indentation.
public record SidebarButtonLayout(int x, int y, int width, int height) {
    public static final int ROW_HEIGHT = 32;
    public static final int BRAND_TO_CATEGORIES_GAP = 14;
    public static final int HORIZONTAL_INSET = 6;
    public static final int VERTICAL_INSET = 1;

    /// Left label indentation, capped at half the available width.
    public static int labelLeftInset(int width) {
        // Keeping the inset at or below (width−1)/2 leaves at least 1 px of label for any positive
        // width. For example, width 20 gives 9.
        return Math.min(14, Math.max(0, (width - 1) / 2));
    }

    public static int labelRightInset(int width) {
        return Math.min(10, Math.max(0, (width - 1) / 2));
    }

    public static SidebarButtonLayout inside(int left, int y, int width, int height) {
        // The same half-size cap applies on both axes. Width 10 gives inset 4 and an inner width
        // of 2, never zero or negative for positive sizes.
        int horizontal = Math.min(HORIZONTAL_INSET, Math.max(0, (width - 1) / 2));
        int vertical = Math.min(VERTICAL_INSET, Math.max(0, (height - 1) / 2));
        return new SidebarButtonLayout(left + horizontal, y + vertical,
                width - horizontal * 2, height - vertical * 2);
    }
}
