/*
 * Exposes a header widget's mod options and parent page list; AddonDockButton uses the list to
 * clip its hit test.
 */
package x.haider.prismpanel.ui;

import net.caffeinemc.mods.sodium.client.config.structure.ModOptions;
import net.caffeinemc.mods.sodium.client.gui.widgets.PageListWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface AddonBrandHeader {
    ModOptions prismpanel$mod();
    PageListWidget prismpanel$parent();
}
