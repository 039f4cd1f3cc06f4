// Stand-in for Sodium 0.8's OptionGroup: a named run of options on a page.
package net.caffeinemc.mods.sodium.client.config.structure;

import java.util.List;

import net.minecraft.class_2561;

public record OptionGroup(class_2561 name, List<Option> options) {
}
