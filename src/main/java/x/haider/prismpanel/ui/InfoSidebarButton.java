/*
 * A sidebar button that switches to PrismPanel's info screen, built with the given parent screen.
 * Its label doubles as a tooltip. It draws an info icon whose fill animates with hover, focus and
 * presses through SidebarInteractionAnimation.
 */
package x.haider.prismpanel.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11907;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_437;
import net.minecraft.class_6382;
import net.minecraft.class_7919;

import x.haider.prismpanel.animation.SidebarInteractionAnimation;

@Environment(EnvType.CLIENT)
public final class InfoSidebarButton extends class_4264 {
    private static final class_2561 LABEL = class_2561.method_43471("prismpanel.info.tooltip");
    private final class_437 parent; private final SidebarInteractionAnimation interaction = new SidebarInteractionAnimation();
    public InfoSidebarButton(class_437 parent, int x, int y, int width, int height) { super(x, y, width, height, LABEL); this.parent = parent; this.method_47400(class_7919.method_47407(LABEL)); }
    /**
     * The press pulse starts before the screen switch, on the same nanosecond clock that update
     * reads each frame.
     */
    @Override public void method_25306(class_11907 input) { interaction.activate(System.nanoTime()); class_310.method_1551().method_1507(new PrismPanelInfoScreen(parent)); }
    /**
     * Fill is the stronger of the highlight and the press pulse. The 10 pixel icon is centered,
     * and its alpha rises from 0.64 to 1.0 with fill, or stays at 0.30 when field_22763 is false.
     */
    @Override protected void method_75752(class_332 graphics, int mouseX, int mouseY, float delta) { var frame = interaction.update(System.nanoTime(), this.method_49606(), this.method_25370(), false, this.field_22763, this.field_22764); float fill = Math.max(frame.highlight(), frame.pulse()); SidebarFrame.drawAction(graphics, this.method_46426(), this.method_46427(), this.method_25368(), this.method_25364(), fill); float alpha = this.field_22763 ? 0.64F + fill * 0.36F : 0.30F; SidebarFrame.drawInfoIcon(graphics, this.method_46426() + (this.method_25368() - 10) / 2, this.method_46427() + (this.method_25364() - 10) / 2, alpha); }
    @Override protected void method_47399(class_6382 output) { this.method_37021(output); }
}
