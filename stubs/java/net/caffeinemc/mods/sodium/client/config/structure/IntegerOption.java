// Stand-in for Sodium 0.8's IntegerOption: a value kept inside its stepped range.
package net.caffeinemc.mods.sodium.client.config.structure;

import net.caffeinemc.mods.sodium.api.config.option.OptionImpact;
import net.caffeinemc.mods.sodium.api.config.option.SteppedValidator;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class IntegerOption extends StatefulOption<Integer> {
    private final SteppedValidator validator;

    public IntegerOption(class_2960 id, class_2561 name, class_2561 tooltip, OptionImpact impact,
            SteppedValidator validator, int value) {
        super(id, name, tooltip, impact, validator.validate(value));
        this.validator = validator;
    }

    public SteppedValidator getSteppedValidator() {
        return validator;
    }

    @Override
    protected Integer validate(Integer value) {
        return validator.validate(value);
    }
}
