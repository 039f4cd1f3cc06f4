/*
 * Exposes the icon field of Sodium's mod header widget so SodiumOptionBrandRemovalMixin can read
 * its namespace.
 */
package x.haider.prismpanel.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(targets = "net/caffeinemc/mods/sodium/client/gui/widgets/OptionListWidget$ModHeaderWidget", remap = false)
public interface SodiumOptionModHeaderAccessor
{
    @Accessor("icon")
    class_2960 prismpanel$getIcon();
}
