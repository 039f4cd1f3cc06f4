package x.haider.prismpanel.layout;

/// Pure geometry for the system-info button beside the main option panel.
public final class SystemInfoLayout {
    public static final int PANEL_BUTTON_GAP = 6;

    private SystemInfoLayout() {
    }

    public record Box(int x, int y, int width, int height) {
    }

    /// Returns the detail button's bounds for the current option-panel geometry.
    /// The button sits in the right gutter beside the option panel, centered
    /// there unless the gutter is narrower than the panel. If it would reach
    /// the donation action, it is moved down one row.
    public static Box button(int screenWidth, int optionLeft, int optionRight, int top,
            int donationLeft) {
        // Uses the same 10 px gap and 8 px margin as AddonDockLayout, so the button sits where the
        // dock would.
        int dockLeft = optionRight + 10;
        int available = Math.max(0, screenWidth - 8 - dockLeft);
        // Capped at 112 and drops to 0 when there is no free width.
        int width = Math.min(112, available);
        int panelWidth = Math.max(1, optionRight - optionLeft);
        boolean compact = available < panelWidth;
        int left = compact ? dockLeft : dockLeft + Math.max(0, (panelWidth - width) / 2);
        // If the right edge plus 8 px reaches the donation action, the button drops by its 22 px
        // height plus 6.
        int y = left + width + 8 > donationLeft ? top + 28 : top;
        return new Box(left, y, width, 22);
    }
}
