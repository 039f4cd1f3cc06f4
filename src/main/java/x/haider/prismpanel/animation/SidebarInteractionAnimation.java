/*
 * Produces the highlight, pulse and alpha for each frame of a sidebar button from nanosecond
 * timestamps, so the timing does not depend on the frame rate. Highlight eases exponentially
 * toward 1 while the button is hovered, focused or selected, and toward 0 otherwise. A pulse
 * starts on activate or when the selection turns on; it rises over 0.06 s and falls over 0.28 s.
 * update must be called every frame with increasing timestamps.
 */
package x.haider.prismpanel.animation;

public final class SidebarInteractionAnimation {
    private static final double ATTACK_SECONDS = 0.06;
    private static final double RELEASE_SECONDS = 0.28;

    public record Frame(float highlight, float pulse, int alpha) {
    }

    private float highlight;
    private long lastFrame;
    private long pulseStarted;
    private boolean hasFrame;
    private boolean hasSelection;
    private boolean previouslySelected;
    private boolean pulseActive;

    public void activate(long now) {
        pulseStarted = now;
        pulseActive = true;
    }

    public Frame update(long now, boolean hovered, boolean focused, boolean selected,
            boolean enabled, boolean visible) {
        // The first frame uses zero elapsed time so highlight does not jump, and a timestamp that
        // goes backwards is clamped to zero.
        double elapsed = hasFrame ? Math.max(0.0, (now - lastFrame) / 1_000_000_000.0) : 0.0;
        lastFrame = now;
        hasFrame = true;
        // Resets while the button is disabled or hidden, but records the selection so that
        // reappearing while selected does not pulse.
        if (!enabled || !visible) {
            highlight = 0.0F;
            pulseActive = false;
            previouslySelected = selected;
            hasSelection = true;
            return new Frame(0.0F, 0.0F, 0);
        }
        // The first selection the animation sees snaps to full highlight without a pulse.
        if (!hasSelection && selected) {
            highlight = 1.0F;
        }
        if (hasSelection && selected && !previouslySelected) {
            activate(now);
        }
        previouslySelected = selected;
        hasSelection = true;
        float target = hovered || focused || selected ? 1.0F : 0.0F;
        // At 60 fps, elapsed is about 0.0167, so response is 1 - e^-0.3, about 0.26 of the
        // remaining gap per frame.
        float response = (float) (1.0 - Math.exp(-elapsed * 18.0));
        highlight += (target - highlight) * response;
        // Snaps to the target to end the exponential tail.
        if (Math.abs(target - highlight) < 0.001F) {
            highlight = target;
        }
        float pulse = 0.0F;
        if (pulseActive) {
            double age = Math.max(0.0, (now - pulseStarted) / 1_000_000_000.0);
            if (age >= ATTACK_SECONDS + RELEASE_SECONDS) {
                pulseActive = false;
            } else if (age < ATTACK_SECONDS) {
                pulse = smooth((float) (age / ATTACK_SECONDS));
            } else {
                pulse = 1.0F - smooth((float) ((age - ATTACK_SECONDS) / RELEASE_SECONDS));
            }
        }
        // With full pulse and full highlight the result is 18 + 26 = 44, the upper clamp.
        int alphaDelta = Math.clamp(Math.round(18.0F * pulse + 26.0F * highlight), 0, 44);
        return new Frame(highlight, pulse, alphaDelta);
    }

    /**
     * Smoothstep 3t² - 2t³ with the input clamped to 0..1; for example, 0.5 gives 0.5 and 0.25
     * gives 0.15625.
     */
    private static float smooth(float value) {
        float t = Math.clamp(value, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }
}
