package x.haider.prismpanel.layout;

/// Placement for the optional addon panel.
///
/// The secondary panel keeps the primary panel's width and sits to the right
/// of the option area whenever sufficient space exists there. When the window
/// is too narrow, the dock collapses over its parent instead.
public record AddonDockLayout(int x, int y, int width, int height, boolean compact) {
    public static AddonDockLayout calculate(int screenWidth, int screenHeight, int mainX,
            int mainRight, int mainBottom, int top) {
        // Free width right of the main panel, after a 10 px gap and an 8 px screen margin.
        int available = screenWidth - 8
                - (mainRight + 10);
        int width = Math.max(1, mainRight - mainX);
        // When the dock can't keep the main panel's width beside it, it overlays the main panel at
        // mainX instead.
        boolean compact = available < width;
        int dockX = compact ? mainX : mainRight + 10;
        // Height ends at the lower of mainBottom and the screen edge, and is at least 1.
        return new AddonDockLayout(dockX, top, width, Math.max(1,
                Math.min(mainBottom, screenHeight) - top), compact);
    }
}
