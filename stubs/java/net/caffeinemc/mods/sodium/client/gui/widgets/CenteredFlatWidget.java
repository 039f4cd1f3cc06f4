// Stand-in for Sodium 0.8's CenteredFlatWidget: a themed sidebar row with a label and an optional subtitle,
// selectable and activated by a click, Enter or Space.
package net.caffeinemc.mods.sodium.client.gui.widgets;

import net.caffeinemc.mods.sodium.client.gui.ButtonTheme;
import net.caffeinemc.mods.sodium.client.gui.ColorTheme;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_8016;
import net.minecraft.class_8023;

public abstract class CenteredFlatWidget extends AbstractWidget {
    private final boolean selectable;
    private boolean selected;
    private boolean enabled = true;
    private boolean visible = true;
    private final class_2561 label;
    private class_2561 subtitle;
    private final ButtonTheme theme;

    protected CenteredFlatWidget(Dim2i dim, class_2561 label, boolean selectable, ColorTheme theme) {
        super(dim);
        this.label = label;
        this.selectable = selectable;
        this.theme = new ButtonTheme(theme);
    }

    protected abstract void onAction();

    public void doAction() {
        onAction();
    }

    public void setSelected(boolean selected) {
        this.selected = selectable && selected;
    }

    protected void setSubtitle(class_2561 subtitle) {
        this.subtitle = subtitle;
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
    public class_8016 method_48205(class_8023 navigation) {
        return enabled && visible ? class_8016.of(this) : null;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        if (!visible) {
            return;
        }
        hovered = method_25405(mouseX, mouseY);
        if (selected || hovered) {
            drawRect(graphics, getX(), getY(), getLimitX(), getLimitY(), theme.bgHighlight);
        }
        int color = !enabled ? 0xFF808080 : selected ? theme.themeLighter : 0xFFFFFFFF;
        int textY = subtitle == null ? getY() + (getHeight() - font.field_2000) / 2 : getY() + getHeight() / 2 - font.field_2000;
        graphics.method_51439(font, label, getX() + 8, textY, color, true);
        if (subtitle != null) {
            graphics.method_51439(font, subtitle, getX() + 8, textY + font.field_2000 + 1, 0xFFA0A0A0, true);
        }
    }
}
