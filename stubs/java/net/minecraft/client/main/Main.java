// Stand-in for Minecraft 1.21.11's client main: runs the mods' "client" entrypoints, opens the title
// screen and runs the client until it is stopped. `--width` and `--height` give the GUI-scaled size.
package net.minecraft.client.main;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_442;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws InterruptedException {
        // Defaults to 960 by 540 here, unlike Minecraft's 854 by 480.
        int width = 960;
        int height = 540;
        for (int index = 0; index + 1 < args.length; index++) {
            if (args[index].equals("--width")) {
                width = Integer.parseInt(args[++index]);
            } else if (args[index].equals("--height")) {
                height = Integer.parseInt(args[++index]);
            }
        }
        class_310 client = new class_310(width, height);
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        client.method_1507(new class_442());
        client.method_1514();
    }
}
