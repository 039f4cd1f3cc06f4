/*
 * Exposes the private scrollbar field of Sodium's AbstractScrollable, so a scrollable control cast
 * to this interface yields its ScrollbarWidget.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.options.control.AbstractScrollable;
import net.caffeinemc.mods.sodium.client.gui.widgets.ScrollbarWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(value = AbstractScrollable.class, remap = false)
public interface SodiumScrollAccessor {
    @Accessor("scrollbar")
    ScrollbarWidget prismpanel$scrollbar();
}
