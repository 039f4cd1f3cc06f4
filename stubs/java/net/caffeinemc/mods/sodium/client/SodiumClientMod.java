// Stand-in for Sodium 0.8's SodiumClientMod: the user preferences the settings screen reads.
package net.caffeinemc.mods.sodium.client;

public final class SodiumClientMod {
    private static final Options OPTIONS = new Options();

    private SodiumClientMod() {
    }

    public static Options options() {
        return OPTIONS;
    }

    public static final class Options {
        public final Notifications notifications = new Notifications();
    }

    public static final class Notifications {
        public boolean hasClearedDonationButton;
    }
}
