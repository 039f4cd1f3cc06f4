/*
 * Restyles Sodium's SearchWidget. Its reported width follows the last rebuild width, the clear
 * button is detached and never drawn, and SearchFieldLayout places the text box. A rounded frame
 * and search icon are drawn before the widget's own content, and the fifth argument of its square
 * fill call is forced to zero. Hover and focus drive a per-widget SidebarInteractionAnimation
 * whose highlight tints the frame.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.widgets.AbstractParentWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.FlatButtonWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.SearchWidget;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_342;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import x.haider.prismpanel.animation.SidebarInteractionAnimation;
import x.haider.prismpanel.layout.SearchFieldLayout;
import x.haider.prismpanel.ui.SidebarFrame;

@Environment(EnvType.CLIENT)
@Mixin(value = SearchWidget.class, remap = false)
public abstract class SodiumSearchBoundsMixin extends AbstractParentWidget {
    @Shadow
    private int lastRebuildWidth;

    @Shadow
    private class_342 searchBox;

    @Shadow
    private FlatButtonWidget clearButton;

    /**
     * Animation state for this widget, advanced on every pass of method_25394 with the current
     * nanosecond clock.
     */
    @Unique
    private final SidebarInteractionAnimation prismpanel$interaction = new SidebarInteractionAnimation();

    protected SodiumSearchBoundsMixin(Dim2i dim) {
        super(dim);
    }

    /**
     * Original dimensions stand until lastRebuildWidth is positive; after that only the width
     * changes, so a 120-wide original with lastRebuildWidth 96 reports 96 at the same x, y and
     * height.
     */
    @Override
    public Dim2i getDimensions() {
        Dim2i initial = super.getDimensions();
        if (lastRebuildWidth <= 0) return initial;
        return new Dim2i(initial.x(), initial.y(), lastRebuildWidth, initial.height());
    }

    @Inject(method = "rebuildForWidth", at = @At("TAIL"), remap = false)
    private void prismpanel$refineTextLayout(int width, CallbackInfo ci) {
        // Runs after Sodium's rebuild, so each rebuild detaches, hides and disables the clear
        // button again. The text box then takes its x and width from a layout spanning getX() to
        // getX() plus width.
        removeChild(clearButton);
        clearButton.setVisible(false);
        clearButton.setEnabled(false);
        SearchFieldLayout layout = SearchFieldLayout.inside(getX(), getX() + width);
        searchBox.method_46421(layout.inputX());
        searchBox.method_25358(layout.inputWidth());
        searchBox.method_1868(0xFFF2F2F2);
        searchBox.method_1860(0xFF888888);
        searchBox.method_71503(true);
    }

    /**
     * Swallows the FlatButtonWidget draw call inside method_25394. With require and allow of 1,
     * the mixin fails to apply if zero or several such calls exist.
     */
    @Redirect(
            method = "method_25394",
            at = @At(value = "INVOKE", target = "Lnet/caffeinemc/mods/sodium/client/gui/widgets/FlatButtonWidget;method_25394(Lnet/minecraft/class_332;IIF)V"),
            remap = false,
            require = 1,
            allow = 1
    )
    private void prismpanel$omitSearchClearButton(FlatButtonWidget button, class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Inject(method = "method_25394", at = @At("HEAD"), remap = false)
    private void prismpanel$drawRoundedSearch(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Runs at the head, so the frame and icon are drawn before the widget's own content and
        // later drawing lands over them.
        Dim2i bounds = getDimensions();
        boolean hovered = bounds.containsCursor(mouseX, mouseY);
        boolean focused = ((SearchWidget) (Object) this).isSearching();
        // The animation is updated even while focused. Focus forces full highlight on the frame,
        // and the icon value steps from 0.66 idle to 0.84 hovered to 0.95 focused.
        SidebarInteractionAnimation.Frame state = prismpanel$interaction.update(System.nanoTime(), hovered, focused, false, true, true);
        SidebarFrame.drawSearch(graphics, bounds.x(), bounds.y(), bounds.width(), bounds.height(), focused ? 1.0f : state.highlight());
        SidebarFrame.drawSearchIcon(graphics, bounds.x() + 5, bounds.y() + 5, focused ? 0.95f : hovered ? 0.84f : 0.66f);
    }

    /**
     * Replaces the fifth int argument of the single method_25294 call with 0. Require and allow of
     * 1 pin this to exactly one call site.
     */
    @ModifyArg(
            method = "method_25394",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_25294(IIIII)V", remap = true),
            index = 4,
            remap = false,
            require = 1,
            allow = 1
    )
    private int prismpanel$hideSquareBackground(int original) {
        return 0;
    }
}
