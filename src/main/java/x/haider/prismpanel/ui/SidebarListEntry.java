package x.haider.prismpanel.ui;

import net.caffeinemc.mods.sodium.client.gui.widgets.PageListWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Exposes the page list that owns this entry. */
@Environment(EnvType.CLIENT)
public interface SidebarListEntry {
    /**
     * The prismpanel$ prefix keeps this name apart from the implementing type's own members.
     */
    PageListWidget prismpanel$parent();
}
