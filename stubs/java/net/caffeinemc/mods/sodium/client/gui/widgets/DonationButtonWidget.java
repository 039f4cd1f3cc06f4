// Stand-in for Sodium 0.8's DonationButtonWidget: the donation action and its dismiss button, both
// children of the screen. Dismissing records the preference and hides them; the stand-in opens no browser.
package net.caffeinemc.mods.sodium.client.gui.widgets;

import net.caffeinemc.mods.sodium.client.SodiumClientMod;
import net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen;
import net.caffeinemc.mods.sodium.client.util.Dim2i;
import net.minecraft.class_2561;

public class DonationButtonWidget {
    private final FlatButtonWidget donateButtonText;
    private final FlatButtonWidget hideDonateButton;

    public DonationButtonWidget(VideoSettingsScreen screen, int right, int y) {
        this.donateButtonText = new FlatButtonWidget(new Dim2i(right - 123, y, 100, 20),
                class_2561.method_43470("Buy us a coffee!"), () -> { }, true, false);
        this.hideDonateButton = new FlatButtonWidget(new Dim2i(right - 20, y, 20, 20),
                class_2561.method_43470("x"), () -> {
                    SodiumClientMod.options().notifications.hasClearedDonationButton = true;
                    updateDisplay(screen, false);
                }, true, false);
    }

    public void updateDisplay(VideoSettingsScreen screen, boolean display) {
        screen.setWidgetPresence(donateButtonText, display);
        screen.setWidgetPresence(hideDonateButton, display);
    }
}
