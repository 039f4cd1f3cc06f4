/*
 * Modal info screen that draws its parent screen underneath, dims it, and centers a panel with a
 * title, a tagline, two wrapped points, an owner line and a done button. The panel geometry is
 * computed the same way in method_25426, which places the button, and in method_25394, which
 * draws, so both must change together. The parent is drawn between ModalBackdropGuard begin and
 * end, so suppressBlur reports true during that draw. The button and method_25419 both return to
 * the parent screen.
 */
package x.haider.prismpanel.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11907;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_6382;

import x.haider.prismpanel.PrismPanelClient;
import x.haider.prismpanel.animation.SidebarInteractionAnimation;

/**
 * Minimal explanation of the PrismPanel architecture and visual decisions.
 */
@Environment(EnvType.CLIENT)
public final class PrismPanelInfoScreen extends class_437 {
    private static final class_2561 TITLE = class_2561.method_43471("prismpanel.info.title");
    private static final class_2561 TAGLINE = class_2561.method_43471("prismpanel.info.tagline");
    private static final class_2561 SECTION = class_2561.method_43471("prismpanel.info.section");
    private static final class_2561 DESIGN = class_2561.method_43471("prismpanel.info.design");
    private static final class_2561 NATIVE = class_2561.method_43471("prismpanel.info.native");
    private static final class_2561 OWNER = class_2561.method_43471("prismpanel.info.owner");

    private final class_437 parent;
    private CloseButton closeButton;
    private boolean smokeRenderReported;

    public PrismPanelInfoScreen(class_437 parent) {
        super(TITLE);
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The panel is at most 420 by 238, with 14 px side and 10 px top and bottom margins; a
        // 320x240 screen gives a 292x220 panel at left 14, top 10.
        int panelWidth = Math.min(420, field_22789 - 28);
        int panelHeight = Math.min(238, field_22790 - 20);
        int left = (field_22789 - panelWidth) / 2;
        int top = (field_22790 - panelHeight) / 2;
        // The 104x24 button is centered horizontally with its top 35 px above the panel's bottom
        // edge.
        closeButton = method_37063(new CloseButton(left + (panelWidth - 104) / 2, top + panelHeight - 35, 104, 24));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        ModalBackdropGuard.begin();
        try {
            // Mouse coordinates far off screen keep the parent from reacting to the pointer; the
            // finally block releases the depth count even if the parent's render throws.
            parent.method_25394(graphics, -10000, -10000, delta);
        } finally {
            ModalBackdropGuard.end();
        }
        // Translucent black over the whole screen dims the parent behind the panel.
        graphics.method_25294(0, 0, field_22789, field_22790, 0x52000000);

        int panelWidth = Math.min(420, field_22789 - 28);
        int panelHeight = Math.min(238, field_22790 - 20);
        int left = (field_22789 - panelWidth) / 2;
        int top = (field_22790 - panelHeight) / 2;

        graphics.method_71048();
        SidebarFrame.drawModal(graphics, left, top, panelWidth, panelHeight);

        drawCenteredCrisp(graphics, TITLE, field_22789 / 2, top + 16, 0xFFFFFFFF);
        drawCenteredCrisp(graphics, TAGLINE, field_22789 / 2, top + 35, 0xFFD6D6D6);

        graphics.method_25294(left + 20, top + 53, left + panelWidth - 20, top + 54, 0x28FFFFFF);
        graphics.method_51439(field_22793, SECTION, left + 24, top + 67, 0xFFF2F2F2, false);
        int y = top + 85;
        // drawPoint returns the y after its last wrapped line, so the second point starts 5 px
        // below the first however many lines it wraps to.
        y = drawPoint(graphics, DESIGN, left + 24, y, panelWidth - 58);
        drawPoint(graphics, NATIVE, left + 24, y + 5, panelWidth - 58);

        graphics.method_25294(left + 20, top + panelHeight - 67, left + panelWidth - 20, top + panelHeight - 66,
                0x20FFFFFF);
        drawCenteredCrisp(graphics, OWNER, field_22789 / 2, top + panelHeight - 54, 0xFFB8B8B8);
        // This render never calls the superclass render, so the button is drawn explicitly; the
        // null check covers a render before method_25426 has run.
        if (closeButton != null) {
            closeButton.method_25394(graphics, mouseX, mouseY, delta);
        }

        // With prismpanel.smokeTestExit set, the first frame logs a marker once and queues
        // method_1592 on the client's executor; the flag keeps later frames from repeating it.
        if (!smokeRenderReported && Boolean.getBoolean("prismpanel.smokeTestExit")) {
            smokeRenderReported = true;
            PrismPanelClient.LOGGER.info("PRISM_INFO_MODAL_RENDER_PASS: Sodium remained visible behind the modal");
            field_22787.execute(field_22787::method_1592);
        }
    }

    /**
     * Draws a 3x3 bullet, then wraps the text to the width left after a 13 px indent, moving down
     * by font height plus 2 per line, and returns the next free y.
     */
    private int drawPoint(class_332 graphics, class_2561 text, int x, int y, int availableWidth) {
        graphics.method_25294(x, y + 3, x + 3, y + 6, 0xB8FFFFFF);
        int cursorY = y;
        for (class_5481 line : field_22793.method_1728(text, availableWidth - 13)) {
            graphics.method_51430(field_22793, line, x + 13, cursorY, 0xFFD8D8D8, false);
            cursorY += field_22793.field_2000 + 2;
        }
        return cursorY;
    }

    private void drawCenteredCrisp(class_332 graphics, class_2561 text, int centerX, int y, int color) {
        // Subtracting half the text width centers it; with an odd width the spare pixel lands on
        // the right.
        graphics.method_51439(field_22793, text, centerX - field_22793.method_27525(text) / 2, y, color, false);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    @Environment(EnvType.CLIENT)
    private final class CloseButton extends class_4264 {
        /**
         * Per-button animation state, given the current nanoTime on each press and each draw.
         */
        private final SidebarInteractionAnimation interaction = new SidebarInteractionAnimation();

        private CloseButton(int x, int y, int width, int height) {
            super(x, y, width, height, class_2561.method_43471("gui.done"));
        }

        @Override
        public void method_25306(class_11907 input) {
            // Starts the press animation, then closes the modal through method_25419.
            interaction.activate(System.nanoTime());
            method_25419();
        }

        @Override
        protected void method_75752(class_332 graphics, int mouseX, int mouseY, float delta) {
            // The action surface uses whichever of the frame's highlight and pulse is stronger.
            SidebarInteractionAnimation.Frame frame = interaction.update(
                    System.nanoTime(), method_49606(), method_25370(), false, field_22763, field_22764);
            SidebarFrame.drawAction(graphics, method_46426(), method_46427(), method_25368(), method_25364(),
                    Math.max(frame.highlight(), frame.pulse()));
            // The label turns dark gray when field_22763 is false and is centered in both axes
            // using the font's width and line height.
            int color = field_22763 ? 0xFFE5E5E5 : 0xFF707070;
            graphics.method_51439(field_22793, method_25369(),
                    method_46426() + (method_25368() - field_22793.method_27525(method_25369())) / 2,
                    method_46427() + (method_25364() - field_22793.field_2000) / 2, color, false);
        }

        @Override
        protected void method_47399(class_6382 output) {
            method_37021(output);
        }
    }
}
