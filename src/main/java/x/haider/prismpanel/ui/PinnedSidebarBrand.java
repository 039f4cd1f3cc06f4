/*
 * Searches the page list's elements for the brand header whose mod is named Sodium and reports
 * where page content starts: 8 pixels below that header's bottom, or the list's own top if no such
 * header exists.
 */
package x.haider.prismpanel.ui;

import net.caffeinemc.mods.sodium.client.gui.widgets.AbstractWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.PageListWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_364;

/** Geometry of the pinned Sodium brand header in the page list. */
@Environment(EnvType.CLIENT)
public final class PinnedSidebarBrand {
    private static final int MASK_BOTTOM_GAP = 8;

    private PinnedSidebarBrand() {
    }

    public static boolean isPinned(Object child) {
        return child instanceof AddonBrandHeader brand
                && brand.prismpanel$mod() != null
                && "Sodium".equals(brand.prismpanel$mod().name());
    }

    public static int contentTop(PageListWidget pages) {
        for (class_364 child : pages.method_25396()) {
            if (isPinned(child) && child instanceof AbstractWidget widget) {
                // A header at y 20 that is 24 high gives 20 + 24 + 8 = 52.
                return widget.getDimensions().y() + widget.getHeight() + MASK_BOTTOM_GAP;
            }
        }
        return pages.getY();
    }
}
