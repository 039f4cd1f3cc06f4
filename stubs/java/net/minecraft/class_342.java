// Stand-in for Minecraft 1.21.11's TextFieldWidget (class_342): its text, colours and changed listener.
package net.minecraft;

import java.util.function.Consumer;

/**
 * Typing never edits the text here, unlike Minecraft.
 */
public class class_342 extends class_339 {
    private final class_327 font;
    private String text = "";
    private Consumer<String> changedListener;
    private int editableColor = 0xFFE0E0E0;
    private int uneditableColor = 0xFF707070;
    private boolean textShadow = true;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /**
     * Minecraft would cut text past the 32-character default limit; this stub keeps it whole.
     */
    public void method_1852(String text) {
        this.text = text;
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    public String method_1882() {
        return text;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1868(int color) {
        editableColor = color;
    }

    public void method_1860(int color) {
        uneditableColor = color;
    }

    public void method_71503(boolean textShadow) {
        this.textShadow = textShadow;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_51433(font, text, method_46426() + 4, method_46427() + (method_25364() - 8) / 2,
                field_22763 ? editableColor : uneditableColor, textShadow);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        builder.method_37034(class_6381.field_33788, class_2561.method_43469("narration.edit_box", text));
    }
}
