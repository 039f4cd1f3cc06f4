/*
 * Setter for AbstractWidget's dim field; @Mutable lets the mixin write it even if it is declared
 * final. The sidebar mixin uses it to narrow a header after the page list rebuilds.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.widgets.AbstractWidget;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(value = AbstractWidget.class, remap = false)
public interface SodiumAbstractWidgetDimensionsAccessor {
    @Mutable
    @Accessor("dim")
    void prismpanel$setDimensions(Dim2i dim);
}
