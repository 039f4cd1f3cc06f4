// Stand-in for Sodium 0.8's ConfigManager: the config of Sodium's own options plus, standing in for one
// other installed mod that registers through Sodium's config API, the add-on "Lumen Extras".
package net.caffeinemc.mods.sodium.client.config;

import java.util.List;

import net.caffeinemc.mods.sodium.api.config.option.OptionImpact;
import net.caffeinemc.mods.sodium.api.config.option.SteppedValidator;
import net.caffeinemc.mods.sodium.client.config.structure.BooleanOption;
import net.caffeinemc.mods.sodium.client.config.structure.Config;
import net.caffeinemc.mods.sodium.client.config.structure.IntegerOption;
import net.caffeinemc.mods.sodium.client.config.structure.ModOptions;
import net.caffeinemc.mods.sodium.client.config.structure.Option;
import net.caffeinemc.mods.sodium.client.config.structure.OptionGroup;
import net.caffeinemc.mods.sodium.client.config.structure.Page;
import net.caffeinemc.mods.sodium.client.gui.ColorTheme;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class ConfigManager {
    public static final Config CONFIG = new Config(List.of(
            new ModOptions("sodium", "Sodium", "0.8.0", new ColorTheme(0x8FD9A8),
                    class_2960.method_60655("sodium", "textures/gui/logo.png"), false, List.of(
                    page("General",
                            group("Display",
                                    bool("sodium:general.vsync", "VSync", "Waits for the display's refresh before showing a frame.", OptionImpact.VARIES, true),
                                    integer("sodium:general.gui_scale", "GUI Scale", "The size of the user interface; 0 picks the largest that fits.", null, 0, 4, 0)),
                            group("Interface",
                                    bool("sodium:general.autosave_indicator", "Autosave Indicator", "Shows an indicator while the world is being saved.", null, true),
                                    bool("sodium:general.view_bobbing", "View Bobbing", "Moves the view while walking.", null, true))),
                    page("Quality",
                            group("Graphics",
                                    integer("sodium:quality.render_distance", "Render Distance", "How far away terrain is drawn, in chunks.", OptionImpact.HIGH, 2, 32, 12),
                                    bool("sodium:quality.clouds", "Clouds", "Draws the clouds in the sky.", OptionImpact.LOW, true))),
                    page("Performance",
                            group("Chunk Updates",
                                    integer("sodium:performance.chunk_builder_threads", "Chunk Builder Threads", "Threads that build chunk meshes; 0 chooses for this machine.", OptionImpact.HIGH, 0, 8, 0),
                                    bool("sodium:performance.defer_chunk_updates", "Always Defer Chunk Updates", "Builds chunk updates off the main thread.", OptionImpact.HIGH, false))),
                    page("Advanced",
                            group("CPU Saving",
                                    bool("sodium:advanced.persistent_mapping", "Use Persistent Mapping", "Keeps staging buffers mapped between frames.", OptionImpact.MEDIUM, true),
                                    integer("sodium:advanced.cpu_render_ahead", "CPU Render-Ahead Limit", "How many frames the CPU may prepare ahead of the GPU.", OptionImpact.VARIES, 0, 9, 3))))),
            new ModOptions("lumen_extras", "Lumen Extras", "2.1.0", new ColorTheme(0xE0B050),
                    class_2960.method_60655("lumen_extras", "icon.png"), true, List.of(
                    page("Lighting",
                            group("Light",
                                    integer("lumen_extras:lighting.smoothing", "Light Smoothing", "How softly light fades between blocks.", OptionImpact.LOW, 0, 10, 5),
                                    bool("lumen_extras:lighting.colored_light", "Colored Light", "Tints block light with the colour of its source.", OptionImpact.MEDIUM, false))),
                    page("Sky",
                            group("Atmosphere",
                                    bool("lumen_extras:sky.star_twinkle", "Star Twinkle", "Lets stars flicker at night.", null, true)))))));

    private ConfigManager() {
    }

    private static Page page(String name, OptionGroup... groups) {
        return new Page(class_2561.method_43470(name), List.of(groups));
    }

    private static OptionGroup group(String name, Option... options) {
        return new OptionGroup(class_2561.method_43470(name), List.of(options));
    }

    private static Option bool(String id, String name, String tooltip, OptionImpact impact, boolean value) {
        return new BooleanOption(class_2960.method_60654(id), class_2561.method_43470(name),
                class_2561.method_43470(tooltip), impact, value);
    }

    private static Option integer(String id, String name, String tooltip, OptionImpact impact, int min, int max,
            int value) {
        return new IntegerOption(class_2960.method_60654(id), class_2561.method_43470(name),
                class_2561.method_43470(tooltip), impact, new SteppedValidator(min, max, 1), value);
    }
}
