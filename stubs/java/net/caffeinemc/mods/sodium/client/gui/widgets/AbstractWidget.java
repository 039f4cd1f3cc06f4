// Stand-in for Sodium 0.8's AbstractWidget: a widget with Dim2i bounds, hover and focus, and rectangle helpers.
package net.caffeinemc.mods.sodium.client.gui.widgets;

import net.caffeinemc.mods.sodium.client.gui.Dimensioned;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_6379;
import net.minecraft.class_6382;

public abstract class AbstractWidget implements class_364, class_4068, class_6379, Dimensioned {
    private final Dim2i dim;
    protected final class_327 font = class_310.method_1551().field_1772;
    protected boolean hovered;
    private boolean focused;

    protected AbstractWidget(Dim2i dim) {
        this.dim = dim;
    }

    @Override
    public Dim2i getDimensions() {
        return dim;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= getX() && mouseX < getLimitX() && mouseY >= getY() && mouseY < getLimitY();
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public class_6379.class_6380 method_37018() {
        return focused ? class_6379.class_6380.field_33786
                : hovered ? class_6379.class_6380.field_33785 : class_6379.class_6380.field_33784;
    }

    @Override
    public void method_37020(class_6382 builder) {
    }

    protected void drawRect(class_332 graphics, int x1, int y1, int x2, int y2, int color) {
        graphics.method_25294(x1, y1, x2, y2, color);
    }

    protected void drawBorder(class_332 graphics, int x1, int y1, int x2, int y2, int color) {
        graphics.method_25294(x1, y1, x2, y1 + 1, color);
        graphics.method_25294(x1, y2 - 1, x2, y2, color);
        graphics.method_25294(x1, y1, x1 + 1, y2, color);
        graphics.method_25294(x2 - 1, y1, x2, y2, color);
    }
}
