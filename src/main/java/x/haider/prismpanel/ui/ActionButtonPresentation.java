/*
 * Tags Sodium flat buttons with an undo, apply or done role, so that drawing code can later look
 * up which action a button stands for.
 */
package x.haider.prismpanel.ui;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.caffeinemc.mods.sodium.client.gui.widgets.FlatButtonWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ActionButtonPresentation {
    /**
     * Keys are held weakly, so a discarded button drops out without being unregistered. The
     * synchronized wrapper guards each single put and get, and role gives null for any button
     * never registered.
     */
    private static final Map<FlatButtonWidget, Role> ROLES =
            Collections.synchronizedMap(new WeakHashMap<>());

    private ActionButtonPresentation() {}

    public static void register(FlatButtonWidget undo, FlatButtonWidget apply, FlatButtonWidget done) {
        ROLES.put(undo, Role.UNDO); ROLES.put(apply, Role.APPLY); ROLES.put(done, Role.DONE);
    }

    public static Role role(FlatButtonWidget button) {
        return ROLES.get(button);
    }

    @Environment(EnvType.CLIENT)
    public enum Role { UNDO, APPLY, DONE }
}
