// Stand-in for Minecraft 1.21.11's Element (class_364): the input surface of a GUI element.
package net.minecraft;

public interface class_364 {
    default void method_25365(boolean focused) {
    }

    default boolean method_25370() {
        return false;
    }

    default boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        return false;
    }

    default boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    default boolean method_25404(class_11908 input) {
        return false;
    }

    default boolean method_25405(double mouseX, double mouseY) {
        return false;
    }

    default class_8016 method_48205(class_8023 navigation) {
        return null;
    }

    default class_8030 method_48202() {
        return new class_8030(0, 0, 0, 0);
    }
}
