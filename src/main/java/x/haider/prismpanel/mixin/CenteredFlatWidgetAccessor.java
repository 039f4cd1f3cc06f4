/*
 * Read-only accessors for CenteredFlatWidget's private state: its selected, enabled and visible
 * flags, label, subtitle and theme. The header-fit mixin reads label and subtitle through it to
 * measure how wide a header's text is.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.ButtonTheme;
import net.caffeinemc.mods.sodium.client.gui.widgets.CenteredFlatWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(value = CenteredFlatWidget.class, remap = false)
public interface CenteredFlatWidgetAccessor {
    @Accessor("selected")
    boolean prismpanel$isSelected();

    @Accessor("enabled")
    boolean prismpanel$isEnabled();

    @Accessor("visible")
    boolean prismpanel$isVisible();

    @Accessor("label")
    class_2561 prismpanel$getLabel();

    @Accessor("subtitle")
    class_2561 prismpanel$getSubtitle();

    @Accessor("theme")
    ButtonTheme prismpanel$getTheme();
}
