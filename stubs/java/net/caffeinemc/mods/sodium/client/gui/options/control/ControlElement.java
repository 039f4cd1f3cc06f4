// Stand-in for Sodium 0.8's ControlElement: one option's row in an option list, scrolled with the list.
package net.caffeinemc.mods.sodium.client.gui.options.control;

import net.caffeinemc.mods.sodium.client.config.structure.Option;
import net.caffeinemc.mods.sodium.client.gui.widgets.AbstractWidget;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.minecraft.class_332;

public class ControlElement extends AbstractWidget {
    protected final AbstractOptionList list;
    private final Option option;

    public ControlElement(AbstractOptionList list, Dim2i dim, Option option) {
        super(dim);
        this.list = list;
        this.option = option;
    }

    public Option getOption() {
        return option;
    }

    @Override
    public int getY() {
        return super.getY() - list.getScrollAmount();
    }

    /**
     * Draws only the option's name; Sodium's controls also show the current value and take input
     * to change it.
     */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        hovered = method_25405(mouseX, mouseY);
        drawRect(graphics, getX(), getY(), getLimitX(), getLimitY(), hovered ? 0xE0000000 : 0x90000000);
        graphics.method_51439(font, option.getName(), getX() + 6, getY() + (getHeight() - font.field_2000) / 2,
                option.isEnabled() ? 0xFFFFFFFF : 0xFF909090, true);
        if (method_25370()) {
            drawBorder(graphics, getX(), getY(), getLimitX(), getLimitY(), 0xFFFFFFFF);
        }
    }
}
