/*
 * Checks the sidebar interaction animation and the typewriter timeline against fixed nanosecond
 * timestamps, so each expected value can be traced by hand rather than measured. Each sidebar test
 * feeds one SidebarInteractionAnimation a series of update calls at increasing times. The instance
 * carries state from call to call, so the order of calls within a test is part of what is checked.
 * The typewriter tests call the static reveal with a time, a title length and line lengths, and
 * compare the array of revealed counts: the title's first, then one per line.
 */
package x.haider.prismpanel.animation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AnimationTimingTest {
    /**
     * Converts milliseconds to the nanoseconds that update and reveal take; one 60 Hz frame is
     * written directly as 16_666_667 ns.
     */
    private static final long MS = 1_000_000L;
    /**
     * Float tolerance for highlight and pulse; alpha is an int and is compared exactly.
     */
    private static final float EPS = 1.0E-3F;

    /**
     * Keeps the second argument false and the last two true; the disabling test calls update
     * directly so it can pass false in the fifth position.
     */
    private static SidebarInteractionAnimation.Frame frame(SidebarInteractionAnimation animation,
            long now, boolean hovered, boolean selected) {
        return animation.update(now, hovered, false, selected, true, true);
    }

    private static void assertFrame(float highlight, float pulse, int alpha,
            SidebarInteractionAnimation.Frame frame) {
        assertEquals(highlight, frame.highlight(), EPS, "highlight");
        assertEquals(pulse, frame.pulse(), EPS, "pulse");
        assertEquals(alpha, frame.alpha(), "alpha");
    }

    @Test
    void alreadySelectedOnFirstFrameIsLitWithoutPulse() {
        SidebarInteractionAnimation animation = new SidebarInteractionAnimation();
        // Alpha follows 26 + 18 * pulse scaled by highlight: full highlight and no pulse give 26,
        // pulse 0.5 gives 35 and pulse 1 gives 44. Being selected on the very first update lights
        // fully at once and starts no pulse.
        assertFrame(1.0F, 0.0F, 26, frame(animation, 5_000 * MS, false, true));
    }

    @Test
    void hoverEasesInAndSnapsToFull() {
        SidebarInteractionAnimation animation = new SidebarInteractionAnimation();
        assertFrame(0.0F, 0.0F, 0, frame(animation, 0, true, false));
        // One 60 Hz frame: 1 - e^-0.3 = 0.2592, alpha round(26 * 0.2592) = 7.
        assertFrame(0.2592F, 0.0F, 7, frame(animation, 16_666_667L, true, false));
        // Half a second later the remaining 0.00009 is snapped away exactly.
        assertEquals(1.0F, frame(animation, 516_666_667L, true, false).highlight());
    }

    @Test
    void selectingPulsesUpOverAttackDownOverReleaseThenEnds() {
        SidebarInteractionAnimation animation = new SidebarInteractionAnimation();
        // A first update that is not selected, so selecting later is a change and starts a pulse,
        // unlike the already-selected case.
        frame(animation, 0, false, false);
        long start = 1_000 * MS;
        assertFrame(1.0F, 0.0F, 26, frame(animation, start, false, true));
        // Pulse rises linearly over 60 ms (0.5 at 30 ms), then falls over 280 ms: 0.5 at 140 ms
        // past the peak and 0 at 280 ms past it.
        assertFrame(1.0F, 0.5F, 35, frame(animation, start + 30 * MS, false, true));
        assertFrame(1.0F, 1.0F, 44, frame(animation, start + 60 * MS, false, true));
        assertFrame(1.0F, 0.5F, 35, frame(animation, start + 200 * MS, false, true));
        assertFrame(1.0F, 0.0F, 26, frame(animation, start + 340 * MS, false, true));
        // Once the release has ended, the pulse stays at 0 and does not repeat.
        assertFrame(1.0F, 0.0F, 26, frame(animation, start + 400 * MS, false, true));
    }

    @Test
    void disablingClearsHighlightAndCancelsThePulse() {
        SidebarInteractionAnimation animation = new SidebarInteractionAnimation();
        frame(animation, 0, false, false);
        frame(animation, 1_000 * MS, false, true);
        // A frame 30 ms into the pulse with the fifth argument false zeroes everything even though
        // the button is hovered and selected.
        assertFrame(0.0F, 0.0F, 0, animation.update(1_030 * MS, true, false, true, false, true));
        // Peak time of the old pulse: no pulse, highlight restarts from 0 (1 - e^-0.54 = 0.4173).
        assertFrame(0.4173F, 0.0F, 11, frame(animation, 1_060 * MS, false, true));
    }

    @Test
    void typewriterWaitsForTheStartDelayThenRevealsOneCharacterPerInterval() {
        // One nanosecond before 44 ms nothing is shown; at exactly 44 ms the first title character
        // appears.
        assertArrayEquals(new int[] {0, 0}, TypewriterTimeline.reveal(43_999_999L, 5, new int[] {3}));
        assertArrayEquals(new int[] {1, 0}, TypewriterTimeline.reveal(44 * MS, 5, new int[] {3}));
    }

    @Test
    void typewriterPausesOneIntervalAfterEachLine() {
        // Characters arrive every 9 ms after the 44 ms delay, so budget n is reached at 44 + (n -
        // 1) * 9 ms: budget 6 at 89, 7 at 98, 10 at 125 and 11 at 134.
        int[] lines = {3, 4};
        // Budget 6 = title 5 + pause; budget 7 starts line one.
        assertArrayEquals(new int[] {5, 0, 0}, TypewriterTimeline.reveal(89 * MS, 5, lines));
        assertArrayEquals(new int[] {5, 1, 0}, TypewriterTimeline.reveal(98 * MS, 5, lines));
        // Budget 10 = 5 + 1 + 3 + 1 pauses again; budget 11 starts line two.
        assertArrayEquals(new int[] {5, 3, 0}, TypewriterTimeline.reveal(125 * MS, 5, lines));
        assertArrayEquals(new int[] {5, 3, 1}, TypewriterTimeline.reveal(134 * MS, 5, lines));
    }

    @Test
    void typewriterBudgetSaturatesAndNegativeLengthsCountAsEmpty() {
        // Long.MAX_VALUE must not overflow into a small or negative budget, and the line of length
        // -2 reveals 0 while the following line is shown in full.
        assertArrayEquals(new int[] {5, 0, 4},
                TypewriterTimeline.reveal(Long.MAX_VALUE, 5, new int[] {-2, 4}));
    }
}
