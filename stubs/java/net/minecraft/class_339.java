// Stand-in for Minecraft 1.21.11's ClickableWidget (class_339): bounds, message, active/visible,
// hover and focus of a widget.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_8021, class_6379 {
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected boolean hovered;
    private int x;
    private int y;
    private int width;
    private final int height;
    private final class_2561 message;
    private boolean focused;
    private class_7919 tooltip;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) {
            return;
        }
        // Hover ignores the scissor area here, unlike Minecraft.
        hovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    protected abstract void method_47399(class_6382 builder);

    protected void method_25348(class_11909 click, boolean doubled) {
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // No click sound plays here, unlike Minecraft.
        if (!field_22763 || !field_22764 || click.method_74228() != 0
                || !method_25405(click.comp_4798(), click.comp_4799())) {
            return false;
        }
        method_25348(click, doubled);
        return true;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    public boolean method_49606() {
        return hovered;
    }

    public boolean method_25367() {
        return hovered || focused;
    }

    @Override
    public class_6379.class_6380 method_37018() {
        return focused ? class_6379.class_6380.field_33786
                : hovered ? class_6379.class_6380.field_33785 : class_6379.class_6380.field_33784;
    }

    @Override
    public void method_37020(class_6382 builder) {
        method_47399(builder);
    }

    public void method_37021(class_6382 builder) {
        builder.method_37034(class_6381.field_33788, message);
    }

    /**
     * The tooltip is kept but never drawn here.
     */
    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    public class_2561 method_25369() {
        return message;
    }

    @Override
    public void method_46421(int x) {
        this.x = x;
    }

    public void method_25358(int width) {
        this.width = width;
    }

    @Override
    public int method_46426() {
        return x;
    }

    @Override
    public int method_46427() {
        return y;
    }

    @Override
    public int method_25368() {
        return width;
    }

    @Override
    public int method_25364() {
        return height;
    }

    public int method_55442() {
        return x + width;
    }

    public int method_55443() {
        return y + height;
    }

    @Override
    public class_8030 method_48202() {
        return new class_8030(x, y, width, height);
    }
}
