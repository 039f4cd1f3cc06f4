// Stand-in for Sodium 0.8's Config: every registered mod's options, looked up by id, applied or reset together.
package net.caffeinemc.mods.sodium.client.config.structure;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.class_2960;

public final class Config {
    private final List<ModOptions> modOptions;
    private final Map<class_2960, Option> options;

    public Config(List<ModOptions> modOptions) {
        this.modOptions = List.copyOf(modOptions);
        this.options = allOptions().collect(Collectors.toUnmodifiableMap(Option::getId, Function.identity()));
    }

    public List<ModOptions> getModOptions() {
        return modOptions;
    }

    public Option getOption(class_2960 id) {
        return options.get(id);
    }

    public boolean anyOptionChanged() {
        return allOptions().anyMatch(Option::hasChanged);
    }

    /**
     * Only copies pending values to stored ones here; Sodium's also saves through each option's
     * binding and acts on change flags such as a renderer reload.
     */
    public void applyAllOptions() {
        allOptions().forEach(Option::applyChanges);
    }

    public void resetAllOptionsFromBindings() {
        allOptions().forEach(Option::resetFromBinding);
    }

    private Stream<Option> allOptions() {
        return modOptions.stream().flatMap(mod -> mod.pages().stream())
                .flatMap(page -> page.groups().stream()).flatMap(group -> group.options().stream());
    }
}
