package x.haider.prismpanel.animation;

/// Time-driven typewriter schedule independent of frame rate and screen size.
///
/// The budget is shared: the title and every following line receive the next
/// characters of a single reveal. The pause unit is one character interval,
/// making the line pause proportional to the animation speed.
public final class TypewriterTimeline {
    /// Delay before the first typed character.
    public static final long START_DELAY_NANOS = 35_000_000L;
    /// Time per revealed character.
    public static final long CHARACTER_NANOS = 9_000_000L;
    /// Character-equivalent pause after each line.
    public static final int LINE_PAUSE_UNITS = 1;

    private TypewriterTimeline() {
    }

    /// Returns the visible prefix length for the title followed by each line.
    /// The leading entry is always the title.
    public static int[] reveal(long elapsedNanos, int titleCharacters, int[] lineCharacters) {
        // Slot 0 is the title and slot i+1 is line i. Negative lengths count as zero.
        int[] visible = new int[lineCharacters.length + 1];
        long active = Math.max(0L, elapsedNanos - START_DELAY_NANOS);
        long budgetLong = active / CHARACTER_NANOS;
        // Saturates instead of overflowing when elapsed time is very large.
        int budget = budgetLong > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) budgetLong;

        visible[0] = Math.min(Math.max(0, titleCharacters), budget);
        // The budget may go negative here; later lines then clamp to zero. For example, 100 ms
        // gives (100−35)/9 = 7 characters. A 5-character title shows fully, leaving 7−6 = 1 for
        // the first line.
        budget -= Math.max(0, titleCharacters) + LINE_PAUSE_UNITS;
        for (int index = 0; index < lineCharacters.length; index++) {
            int length = Math.max(0, lineCharacters[index]);
            visible[index + 1] = Math.min(length, Math.max(0, budget));
            budget -= length + LINE_PAUSE_UNITS;
        }
        return visible;
    }
}
