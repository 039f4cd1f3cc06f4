package x.haider.prismpanel.layout;

public record SearchFieldLayout(int inputX, int inputWidth) {
    /// Leaves room for the magnifier icon left of the text input.
    public static final int INPUT_LEFT_INSET = 19;
    public static final int INPUT_RIGHT_GAP = 7;

    public static SearchFieldLayout inside(int fieldX, int fieldRight) {
        // For a field spanning 10 to 110, input x is 29 and width 110 − 29 − 7 = 74. Width stays
        // at least 1.
        int inputX = fieldX + INPUT_LEFT_INSET;
        return new SearchFieldLayout(inputX,
                Math.max(1, fieldRight - inputX - INPUT_RIGHT_GAP));
    }
}
