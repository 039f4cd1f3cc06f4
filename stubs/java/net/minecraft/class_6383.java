// Stand-in for Minecraft 1.21.11's Narratable (class_6383).
package net.minecraft;

public interface class_6383 {
    void method_37020(class_6382 builder);
}
