/*
 * Draws animated hardware art from textures: a GPU card with two spinning fans, and a CPU whose
 * core overlay fades in and out. Callers pass elapsed seconds, from which every angle and opacity
 * here is derived.
 */
package x.haider.prismpanel.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class HardwareArt {
    private static final class_2960 GPU = id("gpu"), ROTOR = id("rotor"), CPU = id("cpu"), CORE = id("cpu_core");
    private HardwareArt() {}
    private static class_2960 id(String path) { return class_2960.method_60655("prismpanel", "hardware/" + path); }

    public static void gpu(class_332 graphics, int x, int y, float seconds) {
        graphics.method_51448().pushMatrix();
        try {
            graphics.method_51448().translate(x, y);
            // The 128 by 72 art is drawn at 104 by 58.5 pixels; rotor centers are given in
            // unscaled art coordinates.
            graphics.method_51448().scale(0.8125F, 0.8125F);
            graphics.method_52706(class_10799.field_56883, GPU, 0, 0, 128, 72);
            // Both fans turn at 2.2 radians per second, with the second offset by 0.40 radians.
            rotor(graphics, 40, 33, seconds * 2.2F); rotor(graphics, 87, 33, seconds * 2.2F + 0.40F);
        } finally { graphics.method_51448().popMatrix(); }
    }

    private static void rotor(class_332 graphics, int cx, int cy, float angle) {
        graphics.method_51448().pushMatrix();
        // Each 32 pixel rotor is drawn centered on the pivot, so it spins in place.
        try { graphics.method_51448().translate(cx, cy); graphics.method_51448().rotate(angle); graphics.method_52706(class_10799.field_56883, ROTOR, -16, -16, 32, 32); }
        finally { graphics.method_51448().popMatrix(); }
    }

    public static void cpu(class_332 graphics, int x, int y, float seconds) {
        graphics.method_52706(class_10799.field_56883, CPU, x, y, 72, 72);
        // The core overlay's opacity pulses over time.
        float pulse = 0.20F + 0.12F * (float) Math.sin(seconds * 1.8F);
        // Opacity swings between 0.08 and 0.32, completing one cycle about every 3.5 seconds.
        graphics.method_71501(class_10799.field_56883, CORE, x, y, 72, 72, pulse);
    }
}
