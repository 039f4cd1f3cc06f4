/*
 * Counts nested modal renders per thread; suppressBlur is true while any begin lacks its matching
 * end, so callers pair them in try/finally.
 */
package x.haider.prismpanel.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Tracks PrismPanel modals rendered inside another Screen.
 */
@Environment(EnvType.CLIENT)
public final class ModalBackdropGuard {
    private static final ThreadLocal<Integer> DEPTH = ThreadLocal.withInitial(() -> 0);

    private ModalBackdropGuard() {
    }

    public static void begin() {
        DEPTH.set(DEPTH.get() + 1);
    }

    public static void end() {
        int depth = DEPTH.get() - 1;
        // Unmatched end calls stop at zero by clearing the counter.
        if (depth <= 0) {
            DEPTH.remove();
        } else {
            DEPTH.set(depth);
        }
    }

    public static boolean suppressBlur() {
        return DEPTH.get() > 0;
    }
}
