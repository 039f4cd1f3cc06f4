package x.haider.prismpanel.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Implemented by sidebar entries that can animate when activated.
 */
@Environment(EnvType.CLIENT)
public interface SidebarNavigationEntry {
    /** Plays the entry's activation animation. */
    void prismpanel$animateActivation();
}
