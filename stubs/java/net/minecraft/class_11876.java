// Stand-in for Minecraft 1.21.11's StandardCursors (class_11876).
package net.minecraft;

public final class class_11876 {
    public static final class_11875 field_62455 = new class_11875("pointing_hand");

    private class_11876() {
    }
}
