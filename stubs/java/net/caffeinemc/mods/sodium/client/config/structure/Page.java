// Stand-in for Sodium 0.8's Page: a named sidebar category with its option groups.
package net.caffeinemc.mods.sodium.client.config.structure;

import java.util.List;

import net.minecraft.class_2561;

public record Page(class_2561 name, List<OptionGroup> groups) {
}
