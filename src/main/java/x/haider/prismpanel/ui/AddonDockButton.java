/*
 * Draws a small toggle next to an add-on's header that docks or undocks that add-on's options
 * through the controller. It follows its header vertically, so it scrolls with the page list. Its
 * arrow and fill show whether the add-on is docked.
 */
package x.haider.prismpanel.ui;

import net.caffeinemc.mods.sodium.client.config.structure.ModOptions;
import net.caffeinemc.mods.sodium.client.gui.widgets.AbstractWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.FlatButtonWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.PageListWidget;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class AddonDockButton extends FlatButtonWidget {
    private final AddonPanelController controller; private final ModOptions mod; private final AbstractWidget header; private final int headerOffsetY;
    public AddonDockButton(Dim2i dim, AddonPanelController controller, ModOptions mod, AbstractWidget header) {
        super(dim, class_2561.method_43469("prismpanel.dock.toggle", mod.name()), () -> controller.toggle(mod), false, false);
        // Records the vertical gap to the header once, which getY adds back as the header moves.
        // For example, button y 110 and header y 100 give 10.
        this.controller = controller; this.mod = mod; this.header = header; headerOffsetY = dim.y() - header.getDimensions().y();
    }
    public ModOptions mod() { return mod; }
    @Override public int getY() { return header.getY() + headerOffsetY; }
    /**
     * A pointer y above the list's content top, or at or below its limit, counts as outside, so a
     * button scrolled out of view takes no hover.
     */
    @Override public boolean method_25405(double mouseX, double mouseY) { if (header instanceof AddonBrandHeader brand) { PageListWidget list = brand.prismpanel$parent(); if (mouseY < PinnedSidebarBrand.contentTop(list) || mouseY >= list.getLimitY()) return false; } return super.method_25405(mouseX, mouseY); }

    @Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        boolean open = controller.isDetached(mod); boolean hovered = method_25405(mouseX, mouseY) || method_25370();
        // Hover or focus gives 0.35; otherwise the fill is 0.18 while docked, else none.
        float alpha = hovered ? 0.35F : (open ? 0.18F : 0.0F);
        SidebarFrame.drawAction(graphics, getX(), getY(), getWidth(), getHeight(), alpha); graphics.method_25300(class_310.method_1551().field_1772, open ? "‹" : "›", getX() + getWidth() / 2, getY() + 4, 0xFFD4E4DC);
    }
}
