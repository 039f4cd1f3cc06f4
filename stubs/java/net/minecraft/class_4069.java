// Stand-in for Minecraft 1.21.11's ParentElement (class_4069): an element that routes input to its children.
package net.minecraft;

import java.util.List;

public interface class_4069 extends class_364 {
    List<? extends class_364> method_25396();

    class_364 method_25399();

    void method_25395(class_364 focused);

    @Override
    default boolean method_25370() {
        return method_25399() != null;
    }

    @Override
    default boolean method_25404(class_11908 input) {
        class_364 focused = method_25399();
        return focused != null && focused.method_25404(input);
    }

    @Override
    default boolean method_25402(class_11909 click, boolean doubled) {
        for (class_364 child : List.copyOf(method_25396())) {
            if (child.method_25405(click.comp_4798(), click.comp_4799()) && child.method_25402(click, doubled)) {
                // No dragging state is set, unlike Minecraft on a left click.
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        for (class_364 child : List.copyOf(method_25396())) {
            if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontal, vertical)) {
                return true;
            }
        }
        return false;
    }
}
