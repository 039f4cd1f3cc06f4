// Stand-in for Minecraft 1.21.11's AbstractInput (class_11907): a key or mouse input with its code.
package net.minecraft;

public interface class_11907 {
    int method_74228();

    default boolean method_74229() {
        int key = method_74228();
        return key == 257 || key == 32 || key == 335;
    }

    default boolean method_74231() {
        return method_74228() == 256;
    }
}
