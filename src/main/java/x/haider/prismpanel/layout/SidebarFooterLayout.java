package x.haider.prismpanel.layout;

/// Geometry for the pinned bottom actions inside the redesigned sidebar.
///
/// Both actions share one category-button row. The language selector uses the
/// remaining width, while the information ring is retained as a fixed square.
public record SidebarFooterLayout(int x, int y, int width, int height) {
    public static final int RESERVED_HEIGHT = 36;
    public static final int BOTTOM_INSET = 3;
    public static final int ACTION_GAP = 3;
    public static final int INFO_SIZE = 22;

    /// The footer owns its reserved height outright. Category rows therefore
    /// compress to the available space above the dock instead of overlapping the
    /// language selector.
    public static int navigationHeight(int fullHeight) {
        // Never below 1, so a sidebar shorter than the footer still yields a positive navigation
        // height.
        return Math.max(1, fullHeight - RESERVED_HEIGHT);
    }

    public static SidebarFooterLayout belowNavigation(int sidebarX, int navigationBottom,
            int sidebarWidth) {
        // Same inset rule as category buttons, so the footer aligns with the rows above it.
        int horizontal = Math.min(SidebarButtonLayout.HORIZONTAL_INSET, Math.max(0, (sidebarWidth - 1) / 2));
        // Height 32 − 2 = 30 matches a category row after its 1 px vertical inset on each side.
        return new SidebarFooterLayout(sidebarX + horizontal,
                navigationBottom + BOTTOM_INSET,
                sidebarWidth - horizontal * 2,
                SidebarButtonLayout.ROW_HEIGHT - 2);
    }

    public SidebarFooterLayout languageButton() {
        // The info square is at most 22 and never larger than the footer height or width. The
        // language button takes the rest minus a 3 px gap; width 100 gives 75.
        int infoSize = Math.min(INFO_SIZE, Math.min(height, width));
        return new SidebarFooterLayout(x, y, Math.max(1, width - infoSize - ACTION_GAP), height);
    }

    public SidebarFooterLayout infoButton() {
        int infoSize = Math.min(INFO_SIZE, Math.min(height, width));
        // Right-aligned and vertically centred. A height of 30 puts the square 4 px down.
        return new SidebarFooterLayout(x + width - infoSize, y + (height - infoSize) / 2,
                infoSize, infoSize);
    }
}
