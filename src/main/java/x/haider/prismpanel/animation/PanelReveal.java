package x.haider.prismpanel.animation;

/// Time-driven reveal of a panel that opens or expands, independent of frame rate.
public final class PanelReveal {
    /// Time from the start of a reveal until it is complete.
    public static final long DURATION_NANOS = 180_000_000L;

    private PanelReveal() {
    }

    /// Returns the eased progress, from 0 at the start to 1 once the duration has passed.
    public static float progress(long now, long startedAt) {
        // Times before startedAt clamp to 0 and times past the duration clamp to 1, so the result
        // always stays in [0, 1].
        float linear = Math.clamp((now - startedAt) / (float) DURATION_NANOS, 0.0F, 1.0F);
        float inverse = 1.0F - linear;
        // Cubic ease-out, 1 - (1 - t)^3. Halfway through, 1 - 0.5^3 = 0.875, so most of the motion
        // happens early.
        return 1.0F - inverse * inverse * inverse;
    }
}
