/*
 * Marks Sodium flat buttons as a donation action or a dismissal so drawing code can tell them
 * apart. Both sets hold buttons weakly, so dropped buttons leave without cleanup.
 */
package x.haider.prismpanel.ui;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.caffeinemc.mods.sodium.client.gui.widgets.FlatButtonWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class DonationButtonPresentation {
    private static final Set<FlatButtonWidget> ACTIONS = Collections.newSetFromMap(new WeakHashMap<>());
    private static final Set<FlatButtonWidget> DISMISSALS = Collections.newSetFromMap(new WeakHashMap<>());

    private DonationButtonPresentation() {}
    public static void register(FlatButtonWidget action, FlatButtonWidget dismiss) { ACTIONS.add(action); DISMISSALS.add(dismiss); }
    /**
     * A button in both sets reports ACTION because that set is checked first; an unregistered
     * button gives null.
     */
    public static Role role(FlatButtonWidget button) {
        if (ACTIONS.contains(button)) return Role.ACTION;
        return DISMISSALS.contains(button) ? Role.DISMISS : null;
    }

    @Environment(EnvType.CLIENT)
    public enum Role { ACTION, DISMISS }
}
