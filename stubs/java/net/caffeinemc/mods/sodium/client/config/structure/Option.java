// Stand-in for Sodium 0.8's Option: an identified, named, described setting with a pending value.
package net.caffeinemc.mods.sodium.client.config.structure;

import net.caffeinemc.mods.sodium.api.config.option.OptionImpact;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public abstract class Option {
    private final class_2960 id;
    private final class_2561 name;
    private final class_2561 tooltip;
    private final OptionImpact impact;

    protected Option(class_2960 id, class_2561 name, class_2561 tooltip, OptionImpact impact) {
        this.id = id;
        this.name = name;
        this.tooltip = tooltip;
        this.impact = impact;
    }

    public class_2960 getId() {
        return id;
    }

    public class_2561 getName() {
        return name;
    }

    public class_2561 getTooltip() {
        return tooltip;
    }

    public OptionImpact getImpact() {
        return impact;
    }

    public boolean isEnabled() {
        return true;
    }

    public abstract boolean hasChanged();

    public abstract void applyChanges();

    public abstract void resetFromBinding();

    /// An option found by search, with the mod it belongs to.
    public record OptionNameSource(Option getOption, ModOptions getModOptions) {
    }
}
