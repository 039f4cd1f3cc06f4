/*
 * Restyles each page entry of a sidebar page list. Its bounds are inset when it is built, and its
 * per-frame draw is replaced by a custom button driven by an interaction animation. That animation
 * is updated every frame with the hover, focus, selection, enabled and visibility flags, and is
 * started separately when the entry is activated.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.ColorTheme;
import net.caffeinemc.mods.sodium.client.gui.widgets.CenteredFlatWidget;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11876;
import net.minecraft.class_2561;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import x.haider.prismpanel.animation.SidebarInteractionAnimation;
import x.haider.prismpanel.layout.SidebarButtonLayout;
import x.haider.prismpanel.ui.SidebarButton;
import x.haider.prismpanel.ui.SidebarNavigationEntry;

@Environment(EnvType.CLIENT)
@Mixin(targets = "net/caffeinemc/mods/sodium/client/gui/widgets/PageListWidget$PageEntryWidget", remap = false)
public abstract class SodiumSidebarButtonMixin extends CenteredFlatWidget implements SidebarNavigationEntry {
    @Unique private final SidebarInteractionAnimation prismpanel$interaction = new SidebarInteractionAnimation();

    protected SodiumSidebarButtonMixin(Dim2i dim, class_2561 label, boolean selectable, ColorTheme theme) {
        super(dim, label, selectable, theme);
    }

    /**
     * Runs before the constructor body and rewrites its first Dim2i argument, so the constructor
     * works with the inset bounds instead of the full row; require = 1 makes loading fail if the
     * argument cannot be matched.
     */
    @ModifyVariable(method = "<init>", at = @At("HEAD"), argsOnly = true, ordinal = 0, remap = false, require = 1)
    private static Dim2i prismpanel$insetButton(Dim2i row) {
        SidebarButtonLayout button = SidebarButtonLayout.inside(row.x(), row.y(), row.width(), row.height());
        return new Dim2i(button.x(), button.y(), button.width(), button.height());
    }

    @Override
    public void prismpanel$animateActivation() {
        // Disabled or hidden entries never start the activation animation.
        CenteredFlatWidgetAccessor state = (CenteredFlatWidgetAccessor) this;
        if (state.prismpanel$isEnabled() && state.prismpanel$isVisible()) {
            prismpanel$interaction.activate(System.nanoTime());
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        CenteredFlatWidgetAccessor state = (CenteredFlatWidgetAccessor) this;
        // Hovered is forced false while the entry is hidden, so a hidden entry feeds no hover into
        // the animation and skips the post-draw call below.
        hovered = state.prismpanel$isVisible() && method_25405(mouseX, mouseY);
        // The animation is updated before the visibility check, so its state keeps advancing while
        // the entry is hidden.
        SidebarInteractionAnimation.Frame interaction = prismpanel$interaction.update(
                System.nanoTime(), hovered, method_25370(), state.prismpanel$isSelected(),
                state.prismpanel$isEnabled(), state.prismpanel$isVisible());
        if (!state.prismpanel$isVisible()) return;

        SidebarButton.draw(graphics, font, state.prismpanel$getLabel(), getX(), getY(), getWidth(), getHeight(),
                state.prismpanel$isSelected(), interaction, state.prismpanel$isEnabled());
        if (hovered && state.prismpanel$isEnabled()) {
            graphics.method_74037(class_11876.field_62455);
        }
    }
}
