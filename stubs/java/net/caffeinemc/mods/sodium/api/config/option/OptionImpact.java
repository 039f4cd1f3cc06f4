// Stand-in for Sodium 0.8's OptionImpact: how much an option costs, as a coloured name.
package net.caffeinemc.mods.sodium.api.config.option;

import net.minecraft.class_2561;

public enum OptionImpact {
    LOW("Low", 0x55FF55),
    MEDIUM("Medium", 0xFFFF55),
    HIGH("High", 0xFFAA00),
    VARIES("Varies", 0xFFFFFF);

    private final String name;
    private final int color;

    OptionImpact(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public class_2561 getName() {
        return class_2561.method_43470(name).method_54663(color);
    }
}
