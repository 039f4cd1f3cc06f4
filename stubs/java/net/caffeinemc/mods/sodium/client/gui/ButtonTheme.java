// Stand-in for Sodium 0.8's ButtonTheme: the colours of a themed flat button.
package net.caffeinemc.mods.sodium.client.gui;

public final class ButtonTheme {
    public final int themeLighter;
    public final int bgHighlight;

    public ButtonTheme(ColorTheme theme) {
        this.themeLighter = theme.themeLighter;
        this.bgHighlight = 0x40000000 | (theme.theme & 0xFFFFFF);
    }
}
