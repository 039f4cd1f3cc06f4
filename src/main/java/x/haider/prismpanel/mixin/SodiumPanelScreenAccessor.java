/*
 * Exposes four private widgets of Sodium's VideoSettingsScreen through Mixin-generated getters, so
 * other code can reach the option list, page list, search widget and tooltip of an open screen by
 * casting the screen to this interface. It applies only on the client and uses Sodium's names
 * without remapping.
 */
package x.haider.prismpanel.mixin;

import net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen;
import net.caffeinemc.mods.sodium.client.gui.widgets.OptionListWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.PageListWidget;
import net.caffeinemc.mods.sodium.client.gui.widgets.ScrollableTooltip;
import net.caffeinemc.mods.sodium.client.gui.widgets.SearchWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(value = VideoSettingsScreen.class, remap = false)
public interface SodiumPanelScreenAccessor {
    @Accessor("optionList")
    OptionListWidget prismpanel$mainOptions();

    @Accessor("pageList")
    PageListWidget prismpanel$pages();

    @Accessor("searchWidget")
    SearchWidget prismpanel$search();

    @Accessor("tooltip")
    ScrollableTooltip prismpanel$tooltip();
}
