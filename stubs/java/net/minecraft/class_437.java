// Stand-in for Minecraft 1.21.11's Screen (class_437): size, children and drawables, focus, init and
// resize, key presses to the focused child, Escape to close, render of its drawables.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 extends class_362 implements class_4068 {
    protected final class_2561 field_22785;
    protected final class_310 field_22787;
    protected final class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_364> field_22786 = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) {
        field_22785 = title;
        // The client is set here at construction; Minecraft sets it only on init.
        field_22787 = class_310.method_1551();
        field_22793 = field_22787.field_1772;
    }

    public final void method_25423(int width, int height) {
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    public void method_25410(int width, int height) {
        method_25423(width, height);
    }

    protected void method_41843() {
        method_37067();
        method_25395(null);
        method_25426();
    }

    protected void method_37067() {
        field_22786.clear();
        drawables.clear();
    }

    protected void method_25426() {
    }

    public void method_25393() {
    }

    public void method_25432() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    @Override
    public List<? extends class_364> method_25396() {
        return field_22786;
    }

    public <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        drawables.add(child);
        field_22786.add(child);
        return child;
    }

    public void method_37066(class_364 child) {
        if (child instanceof class_4068 drawable) {
            drawables.remove(drawable);
        }
        field_22786.remove(child);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Escape reaches the focused child before closing, and Tab or arrow navigation is missing,
        // unlike Minecraft.
        if (super.method_25404(input)) {
            return true;
        }
        if (input.method_74231()) {
            method_25419();
            return true;
        }
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : List.copyOf(drawables)) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        method_57734(context);
    }

    protected void method_57734(class_332 context) {
    }
}
