// Stand-in for Minecraft 1.21.11's Selectable (class_6379) and its SelectionType (class_6380).
package net.minecraft;

public interface class_6379 extends class_6383 {
    class_6380 method_37018();

    enum class_6380 {
        field_33784, field_33785, field_33786
    }
}
