// Stand-in for Minecraft 1.21.11's Window (class_1041): no real window, only its GUI-scaled size.
package net.minecraft;

public class class_1041 {
    private final int field_5180;
    private final int field_5194;

    public class_1041(int scaledWidth, int scaledHeight) {
        field_5180 = scaledWidth;
        field_5194 = scaledHeight;
    }

    public int method_4486() {
        return field_5180;
    }

    public int method_4502() {
        return field_5194;
    }
}
