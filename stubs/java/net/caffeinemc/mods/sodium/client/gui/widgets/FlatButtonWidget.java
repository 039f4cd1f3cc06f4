// Stand-in for Sodium 0.8's FlatButtonWidget: a flat labelled button that runs its action on a click,
// or on Enter or Space while focused.
package net.caffeinemc.mods.sodium.client.gui.widgets;

import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;

public class FlatButtonWidget extends AbstractWidget {
    private final class_2561 label;
    private final Runnable action;
    private final boolean drawBackground;
    private final boolean leftAligned;
    private boolean enabled = true;
    private boolean visible = true;

    public FlatButtonWidget(Dim2i dim, class_2561 label, Runnable action, boolean drawBackground,
            boolean leftAligned) {
        super(dim);
        this.label = label;
        this.action = action;
        this.drawBackground = drawBackground;
        this.leftAligned = leftAligned;
    }

    public void doAction() {
        action.run();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (!enabled || !visible || click.method_74228() != 0 || !method_25405(click.comp_4798(), click.comp_4799())) {
            return false;
        }
        doAction();
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (!enabled || !visible || !method_25370() || !input.method_74229()) {
            return false;
        }
        doAction();
        return true;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        if (!visible) {
            return;
        }
        hovered = method_25405(mouseX, mouseY);
        if (drawBackground) {
            drawRect(graphics, getX(), getY(), getLimitX(), getLimitY(), hovered && enabled ? 0xE0000000 : 0x90000000);
        }
        int textX = leftAligned ? getX() + 8 : getX() + (getWidth() - font.method_27525(label)) / 2;
        graphics.method_51439(font, label, textX, getY() + (getHeight() - font.field_2000) / 2,
                enabled ? 0xFFFFFFFF : 0xFF909090, true);
    }
}
