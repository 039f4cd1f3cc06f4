/*
 * Lets a screen hand out its AddonPanelController to code holding only this interface.
 */
package x.haider.prismpanel.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface AddonPanelHost {
    AddonPanelController prismpanel$addonPanel();
}
