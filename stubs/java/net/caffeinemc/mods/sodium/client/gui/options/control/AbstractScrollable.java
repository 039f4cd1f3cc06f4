// Stand-in for Sodium 0.8's AbstractScrollable: a parent widget scrolled by its scrollbar and the mouse wheel.
package net.caffeinemc.mods.sodium.client.gui.options.control;

import net.caffeinemc.mods.sodium.client.gui.widgets.AbstractParentWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.ScrollbarWidget;
import net.caffeinemc.mods.sodium.client.util.Dim2i;

public abstract class AbstractScrollable extends AbstractParentWidget {
    private static final int WHEEL_STEP = 12;

    protected ScrollbarWidget scrollbar;

    protected AbstractScrollable(Dim2i dim) {
        super(dim);
    }

    public int getScrollAmount() {
        return scrollbar == null ? 0 : scrollbar.getScrollAmount();
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        if (scrollbar == null || !method_25405(mouseX, mouseY)) {
            return false;
        }
        scrollbar.scrollTo(getScrollAmount() - (int) (vertical * WHEEL_STEP));
        return true;
    }
}
