// Stand-in for Minecraft 1.21.11's PressableWidget (class_4264): a button that a left click, or Enter
// or Space while focused, presses.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    protected class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void method_25306(class_11907 input);

    protected abstract void method_75752(class_332 context, int mouseX, int mouseY, float delta);

    @Override
    protected final void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        method_75752(context, mouseX, mouseY, delta);
    }

    @Override
    protected void method_25348(class_11909 click, boolean doubled) {
        method_25306(click);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (!field_22763 || !field_22764 || !input.method_74229()) {
            return false;
        }
        method_25306(input);
        return true;
    }
}
