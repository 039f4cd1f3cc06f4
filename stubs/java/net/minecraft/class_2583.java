// Stand-in for Minecraft 1.21.11's Style (class_2583): colour and boldness of text.
package net.minecraft;

public record class_2583(class_5251 color, boolean bold) {
    public static final class_2583 EMPTY = new class_2583(null, false);

    public class_5251 method_10973() {
        return color;
    }
}
