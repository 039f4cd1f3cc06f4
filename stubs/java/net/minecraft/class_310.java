// Stand-in for Minecraft 1.21.11's MinecraftClient (class_310): the current screen, the main loop that
// ticks twenty times a second and renders every frame, queued tasks and stopping. No world, no renderer.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class class_310 implements Executor {
    private static final long TICK_NANOS = 50_000_000L;
    private static final long FRAME_MILLIS = 16L;
    private static class_310 instance;

    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private final class_1041 field_1704;
    private final class_1076 field_1717 = new class_1076();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;

    public class_310(int width, int height) {
        instance = this;
        field_1704 = new class_1041(width, height);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen == null ? new class_442() : screen;
        field_1755.method_25423(field_1704.method_4486(), field_1704.method_4502());
    }

    public class_1041 method_22683() {
        return field_1704;
    }

    public class_1076 method_1526() {
        return field_1717;
    }

    public class_4071 method_18506() {
        return null;
    }

    public void method_48185(class_8015 type) {
        // No navigation hints are drawn here, so the input type changes nothing.
    }

    public void method_1574() {
        if (field_1755 != null) {
            field_1755.method_25393();
        }
    }

    public void method_1592() {
        running = false;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /// The main loop (run): queued tasks, then the ticks that are due, then one frame, until stopped.
    public void method_1514() throws InterruptedException {
        long nextTick = System.nanoTime();
        while (running) {
            for (Runnable task; (task = tasks.poll()) != null; ) {
                task.run();
            }
            for (int due = 0; running && due < 10 && System.nanoTime() >= nextTick; due++) {
                method_1574();
                nextTick += TICK_NANOS;
            }
            nextTick = Math.max(nextTick, System.nanoTime() - TICK_NANOS);
            if (running && field_1755 != null) {
                field_1755.method_25394(new class_332(), -1, -1, 0.0F);
            }
            Thread.sleep(FRAME_MILLIS);
        }
        if (field_1755 != null) {
            field_1755.method_25432();
        }
    }
}
