/*
 * Contract for option lists taking an addon-id scope with an includeOnly flag and exposing their
 * raw filter.
 */
package x.haider.prismpanel.ui;

import java.util.List;

import net.caffeinemc.mods.sodium.client.config.structure.Option;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface ScopedOptionList {
    void prismpanel$scope(String addonId, boolean includeOnly);

    List<Option.OptionNameSource> prismpanel$rawFilter();
}
