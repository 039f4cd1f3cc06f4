// Stand-in for Sodium 0.8's AbstractParentWidget: a widget holding child elements, rendered in order.
package net.caffeinemc.mods.sodium.client.gui.widgets;

import java.util.ArrayList;
import java.util.List;

import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4069;

public abstract class AbstractParentWidget extends AbstractWidget implements class_4069 {
    private final List<class_364> children = new ArrayList<>();
    private class_364 focusedChild;

    protected AbstractParentWidget(Dim2i dim) {
        super(dim);
    }

    protected <T extends class_364> T addRenderableChild(T child) {
        children.add(child);
        return child;
    }

    protected void removeChild(class_364 child) {
        children.remove(child);
    }

    protected void clearChildren() {
        children.clear();
        focusedChild = null;
    }

    @Override
    public List<class_364> method_25396() {
        return children;
    }

    @Override
    public class_364 method_25399() {
        return focusedChild;
    }

    @Override
    public void method_25395(class_364 focused) {
        if (focusedChild != null) {
            focusedChild.method_25365(false);
        }
        focusedChild = focused;
        if (focused != null) {
            focused.method_25365(true);
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        for (class_364 child : List.copyOf(children)) {
            if (child instanceof class_4068 drawable) {
                drawable.method_25394(graphics, mouseX, mouseY, delta);
            }
        }
    }
}
