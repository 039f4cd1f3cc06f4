/*
 * A sidebar entry labelled with the options.language key that switches to a class_426 screen built
 * from the parent screen and client state. It draws through SidebarButton using frames from
 * SidebarInteractionAnimation, then adds a chevron on the right.
 */
package x.haider.prismpanel.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11907;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_426;
import net.minecraft.class_4264;
import net.minecraft.class_437;
import net.minecraft.class_6382;

import x.haider.prismpanel.animation.SidebarInteractionAnimation;

@Environment(EnvType.CLIENT)
public final class LanguageSidebarButton extends class_4264 {
    private static final class_2561 LABEL = class_2561.method_43471("options.language");
    private final class_437 parent; private final SidebarInteractionAnimation interaction = new SidebarInteractionAnimation();
    public LanguageSidebarButton(class_437 parent, int x, int y, int width, int height) { super(x, y, width, height, LABEL); this.parent = parent; }
    @Override public void method_25306(class_11907 input) {
        // Starting the pulse first ties it to the same nanosecond clock that update reads each
        // frame.
        interaction.activate(System.nanoTime());
        class_310 minecraft = class_310.method_1551();
        minecraft.method_1507(new class_426(parent, minecraft.field_1690, minecraft.method_1526()));
    }
    @Override protected void method_75752(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The animation frame is recomputed every render from hover, focus and the field_22763 and
        // field_22764 flags.
        var frame = interaction.update(System.nanoTime(), this.method_49606(), this.method_25370(), false, this.field_22763, this.field_22764); SidebarButton.draw(graphics, class_310.method_1551().field_1772, this.method_25369(), this.method_46426(), this.method_46427(), this.method_25368(), this.method_25364(), false, frame, this.field_22763);
        // The chevron sits 13 pixels in from the right edge, vertically centered on the font
        // height, and turns dark grey when field_22763 is false.
        graphics.method_51433(class_310.method_1551().field_1772, "›", this.method_55442() - 13, this.method_46427() + (this.method_25364() - class_310.method_1551().field_1772.field_2000) / 2, this.field_22763 ? 0xFFD0D0D0 : 0xFF777777, false);
    }
    @Override protected void method_47399(class_6382 output) { this.method_37021(output); }
}
