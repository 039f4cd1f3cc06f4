// Stand-in for Minecraft 1.21.11's Cursor (class_11875): a named mouse cursor shape.
package net.minecraft;

public record class_11875(String name) {
    public static final class_11875 field_62449 = new class_11875("default");
}
