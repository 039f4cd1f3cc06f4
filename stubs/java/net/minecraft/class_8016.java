// Stand-in for Minecraft 1.21.11's GuiNavigationPath (class_8016): here only the element a navigation reaches.
package net.minecraft;

public interface class_8016 {
    class_364 leaf();

    static class_8016 of(class_364 leaf) {
        return () -> leaf;
    }
}
