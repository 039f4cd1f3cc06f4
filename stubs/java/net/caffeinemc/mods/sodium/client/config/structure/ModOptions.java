// Stand-in for Sodium 0.8's ModOptions: one mod's entry in the shared video settings.
package net.caffeinemc.mods.sodium.client.config.structure;

import java.util.List;

import net.caffeinemc.mods.sodium.client.gui.ColorTheme;
import net.minecraft.class_2960;

public record ModOptions(String configId, String name, String version, ColorTheme theme, class_2960 icon,
        boolean iconMonochrome, List<Page> pages) {
}
