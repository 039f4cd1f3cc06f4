// Stand-in for Sodium 0.8's ColorTheme: a mod's accent colour and its lighter shade.
package net.caffeinemc.mods.sodium.client.gui;

public final class ColorTheme {
    public final int theme;
    public final int themeLighter;

    public ColorTheme(int theme) {
        this.theme = 0xFF000000 | theme;
        int lighter = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            int channel = (theme >>> shift) & 0xFF;
            lighter |= (channel + (255 - channel) / 2) << shift;
        }
        this.themeLighter = 0xFF000000 | lighter;
    }
}
