// Stand-in for Sodium 0.8's BooleanOption.
package net.caffeinemc.mods.sodium.client.config.structure;

import net.caffeinemc.mods.sodium.api.config.option.OptionImpact;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class BooleanOption extends StatefulOption<Boolean> {
    public BooleanOption(class_2960 id, class_2561 name, class_2561 tooltip, OptionImpact impact, boolean value) {
        super(id, name, tooltip, impact, value);
    }

    @Override
    protected Boolean validate(Boolean value) {
        return value;
    }
}
