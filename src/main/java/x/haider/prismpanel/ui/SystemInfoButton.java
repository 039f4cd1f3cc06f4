/*
 * A button that toggles the system-info view of its parent screen's addon panel and draws itself
 * with SidebarFrame. Clicking does nothing unless the parent implements AddonPanelHost. On each
 * render it treats a non-null systemInfo() as selected and advances its own animation with the
 * clock and state flags. It then paints an action frame whose bloom follows the animation's
 * highlight, and places the info icon with or without the label depending on the width.
 */
package x.haider.prismpanel.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11907;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_437;
import net.minecraft.class_6382;
import net.minecraft.class_7919;

import x.haider.prismpanel.animation.SidebarInteractionAnimation;

@Environment(EnvType.CLIENT)
public final class SystemInfoButton extends class_4264 {
    private final class_437 parent;
    /**
     * Per-button animation state, advanced on each render using System.nanoTime.
     */
    private final SidebarInteractionAnimation animation = new SidebarInteractionAnimation();

    public SystemInfoButton(class_437 parent, int x, int y, int width, int height) {
        super(x, y, width, height, class_2561.method_43471("prismpanel.system.title"));
        this.parent = parent;
        // field_22764 is set only for widths of 20 or more, and the same flag is passed to the
        // animation update.
        this.field_22764 = width >= 20;
        this.method_47400(class_7919.method_47407(method_25369()));
    }

    @Override
    public void method_25306(class_11907 input) {
        if (parent instanceof AddonPanelHost host) host.prismpanel$addonPanel().toggleSystemInfo();
    }

    @Override
    protected void method_75752(class_332 graphics, int mouseX, int mouseY, float delta) {
        boolean selected = parent instanceof AddonPanelHost host
                && host.prismpanel$addonPanel().systemInfo() != null;
        SidebarInteractionAnimation.Frame frame = animation.update(
                System.nanoTime(),
                method_49606(),
                method_25370(),
                selected,
                field_22763,
                field_22764);
        SidebarFrame.drawAction(
                graphics,
                method_46426(),
                method_46427(),
                method_25368(),
                method_25364(),
                frame.highlight());
        class_327 renderer = class_310.method_1551().field_1772;
        // The label is shown only if the width leaves 24 pixels beyond method_27525's result for
        // it; the icon then sits 8 pixels in, and the label's centre shifts 6 to the right to
        // clear it.
        if (method_25368() >= renderer.method_27525(method_25369()) + 24) {
            SidebarFrame.drawInfoIcon(graphics, method_46426() + 8, method_46427() + 6, 0.82F);
            graphics.method_27534(
                    renderer,
                    method_25369(),
                    method_46426() + method_25368() / 2 + 6,
                    method_46427() + 7,
                    0xFFE3F7F1);
        } else {
            // Too narrow for text, so the 10-pixel icon is centred, e.g. width 20 puts it at x +
            // 5, with a brighter tone than when it sits beside the label.
            SidebarFrame.drawInfoIcon(
                    graphics,
                    method_46426() + (method_25368() - 10) / 2,
                    method_46427() + 6,
                    0.90F);
        }
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }
}
