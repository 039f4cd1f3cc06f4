/*
 * Lets an OptionListWidget be limited to one mod's options, or to every mod but one, by filtering
 * both the full page listing and the search results by config id. prismpanel$scope sets the id and
 * the mode, and with a null id both filters return Sodium's lists unchanged. prismpanel$rawFilter
 * returns the unfiltered search list.
 */
package x.haider.prismpanel.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.List;

import net.caffeinemc.mods.sodium.client.config.structure.ModOptions;
import net.caffeinemc.mods.sodium.client.config.structure.Option;
import net.caffeinemc.mods.sodium.client.gui.widgets.OptionListWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

import x.haider.prismpanel.ui.ScopedOptionList;

@Environment(EnvType.CLIENT)
@Mixin(value = OptionListWidget.class, remap = false)
public abstract class SodiumScopedOptionsMixin implements ScopedOptionList {
    /**
     * Config id to scope by; null turns scoping off.
     */
    @Unique
    private String prismpanel$configId;
    /**
     * True keeps only the matching mod; false keeps every mod except it.
     */
    @Unique
    private boolean prismpanel$includeOnly;

    @Shadow
    private List<Option.OptionNameSource> filteredOptions;

    @Override
    public void prismpanel$scope(String addonId, boolean includeOnly) {
        prismpanel$configId = addonId;
        prismpanel$includeOnly = includeOnly;
    }

    @Override
    public List<Option.OptionNameSource> prismpanel$rawFilter() {
        return filteredOptions;
    }

    @Unique
    private boolean prismpanel$accept(ModOptions mod) {
        // Accepts a mod when the config id match equals the mode: with id "a" and includeOnly true
        // only "a" passes, and with includeOnly false everything but "a" passes.
        return prismpanel$configId == null || prismpanel$configId.equals(mod.configId()) == prismpanel$includeOnly;
    }

    /**
     * Filters the list that getModOptions returns inside renderAllPages into a new unmodifiable
     * list, leaving the config's own list as it was.
     */
    @ModifyExpressionValue(method = "renderAllPages",
            at = @At(value = "INVOKE",
                    target = "Lnet/caffeinemc/mods/sodium/client/config/structure/Config;getModOptions()Ljava/util/List;"),
            remap = false)
    private List<ModOptions> prismpanel$partitionMods(List<ModOptions> original) {
        return prismpanel$configId == null ? original : original.stream().filter(this::prismpanel$accept).toList();
    }

    /**
     * Applies the same test to every read of filteredOptions inside renderFilteredOptions, using
     * the mod each search entry belongs to. The stored field itself still holds every match.
     */
    @ModifyExpressionValue(method = "renderFilteredOptions",
            at = @At(value = "FIELD", target = "Lnet/caffeinemc/mods/sodium/client/gui/widgets/OptionListWidget;filteredOptions:Ljava/util/List;"),
            remap = false)
    private List<Option.OptionNameSource> prismpanel$partitionSearch(List<Option.OptionNameSource> original) {
        return prismpanel$configId == null ? original : original.stream()
                .filter(item -> prismpanel$accept(item.getModOptions())).toList();
    }
}
