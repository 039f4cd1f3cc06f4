// Stand-in for Minecraft 1.21.11's GuiNavigation (class_8023) and its Tab navigation (class_8026).
package net.minecraft;

public sealed interface class_8023 permits class_8023.class_8026 {
    record class_8026(boolean forward) implements class_8023 {
    }
}
