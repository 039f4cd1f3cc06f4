// Stand-in for Minecraft 1.21.11's GuiNavigationType (class_8015): NONE, MOUSE, KEYBOARD_ARROW, KEYBOARD_TAB.
package net.minecraft;

public enum class_8015 {
    field_41777, field_41778, field_43097, field_41780
}
