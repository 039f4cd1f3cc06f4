/*
 * Aligns the search bar with the option column, placed just past the sidebar and a 3 px inset.
 */
package x.haider.prismpanel.layout;

public record SearchBarLayout(int x, int width) {
    public static final int OPTION_LEFT_INSET = 3;
    public static final int NATIVE_OPTION_COLUMN_WIDTH = 219;

    public static SearchBarLayout calculate(int contentX, int availableWidth,
            int sidebarWidth, int optionExtraWidth) {
        int offset = sidebarWidth + OPTION_LEFT_INSET;
        int optionWidth = NATIVE_OPTION_COLUMN_WIDTH + optionExtraWidth;
        // Example: sidebar 100, extra 20, available 300 gives offset 103 and width min(239, 197) =
        // 197.
        return new SearchBarLayout(contentX + offset,
                Math.max(1, Math.min(optionWidth, availableWidth - offset)));
    }
}
