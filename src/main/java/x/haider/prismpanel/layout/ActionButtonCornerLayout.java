package x.haider.prismpanel.layout;

/// Pure geometry for Sodium's bottom-right utility actions.
///
/// The button width is not permitted to compress; instead the option panel
/// yields whenever it reaches into the corner.
public record ActionButtonCornerLayout(int undoX, int applyX, int doneX, int y, int buttonWidth,
        int buttonHeight) {
    public static final int BUTTON_WIDTH = 65;
    public static final int BUTTON_HEIGHT = 20;
    public static final int GAP = 4;
    public static final int RIGHT_INSET = 8;
    public static final int BOTTOM_INSET = 8;

    public static ActionButtonCornerLayout calculate(int screenWidth, int screenHeight) {
        // Laid out right to left: done, apply, undo. At width 400 this gives done 327, apply 258,
        // undo 189. Each x clamps at 0, so on very narrow screens buttons pile up at the left
        // edge.
        int doneX = Math.max(0, screenWidth - RIGHT_INSET - BUTTON_WIDTH);
        int applyX = Math.max(0, doneX - GAP - BUTTON_WIDTH);
        int undoX = Math.max(0, applyX - GAP - BUTTON_WIDTH);
        int y = Math.max(0, screenHeight - BOTTOM_INSET - BUTTON_HEIGHT);
        return new ActionButtonCornerLayout(undoX, applyX, doneX, y, BUTTON_WIDTH, BUTTON_HEIGHT);
    }

    /// Returns the option-list height that cannot intersect the actions.
    public int safeOptionHeight(int optionX, int optionY, int optionWidth, int optionHeight) {
        // Compares the whole button strip, from undo's left edge to done's right edge, with the
        // option span. Touching edges do not count as overlap.
        boolean overlapsHorizontally = undoX < optionX + optionWidth && doneX + buttonWidth > optionX;
        if (!overlapsHorizontally) {
            return optionHeight;
        }
        // Keeps 3 px clear above the buttons. The result is never below 1, even when the option
        // top lies under the buttons.
        int safeBottom = y - 3;
        return Math.min(optionHeight, Math.max(1, safeBottom - optionY));
    }
}
