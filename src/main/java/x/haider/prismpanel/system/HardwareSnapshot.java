/*
 * Builds a one-time inventory of GPU, CPU, memory, OS and Java details and shares it through one
 * cached future. request() reads the OpenGL strings on the calling thread and builds a fallback
 * record from them and the JVM runtime. It then hands collect to a daemon thread, which queries
 * OSHI and overlays its values onto that fallback. A timeout after eight seconds or any failure
 * yields the fallback. Each probe goes through safe, so one failing query blanks only its own
 * field.
 */
package x.haider.prismpanel.system;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.lwjgl.opengl.GL11;

import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;
import oshi.hardware.GraphicsCard;
import oshi.hardware.HardwareAbstractionLayer;

@Environment(EnvType.CLIENT)
public record HardwareSnapshot(
        String gpu,
        String gpuVendor,
        String graphicsApi,
        long vram,
        String cpu,
        int cores,
        int threads,
        long maxFrequency,
        long ram,
        long heapLimit,
        String os,
        String architecture,
        String javaVersion
) {
    /**
     * Guarded by the synchronized request and never reset. Every later call gets the same future,
     * even if it completed with the fallback.
     */
    private static CompletableFuture<HardwareSnapshot> cached;

    public static synchronized CompletableFuture<HardwareSnapshot> request() {
        if (cached != null) {
            return cached;
        }

        // OpenGL queries need a thread with a current context, so they run here rather than on the
        // worker thread.
        final String gpu = safe(() -> GL11.glGetString(GL11.GL_RENDERER), "");
        final String vendor = safe(() -> GL11.glGetString(GL11.GL_VENDOR), "");
        final String api = safe(() -> GL11.glGetString(GL11.GL_VERSION), "");
        final HardwareSnapshot fallback = new HardwareSnapshot(
                gpu, vendor, api, 0L, "", 0, Runtime.getRuntime().availableProcessors(), 0L,
                0L, Runtime.getRuntime().maxMemory(),
                safe(() -> System.getProperty("os.name"), ""),
                safe(() -> System.getProperty("os.arch"), ""),
                safe(() -> System.getProperty("java.version"), "")
        );

        // The executor starts a fresh daemon thread per task, so a slow OSHI query cannot keep the
        // JVM alive. completeOnTimeout completes the future with the fallback after eight seconds,
        // and a later result from collect is then ignored.
        cached = CompletableFuture.supplyAsync(() -> collect(fallback), runnable -> {
            final Thread worker = new Thread(runnable, "PrismPanel-hardware-inventory");
            worker.setDaemon(true);
            worker.start();
        }).completeOnTimeout(fallback, 8L, TimeUnit.SECONDS).exceptionally(error -> fallback);
        return cached;
    }

    /**
     * Zero for cores, frequency, memory or VRAM means unknown. Thread count instead falls back to
     * the JVM's available processor count.
     */
    private static HardwareSnapshot collect(final HardwareSnapshot fallback) {
        return safe(() -> {
            final HardwareAbstractionLayer hardware = new SystemInfo().getHardware();
            final CentralProcessor processor = safe(hardware::getProcessor, null);
            final String cpu = processor == null
                    ? "" : safe(() -> processor.getProcessorIdentifier().getName(), "");
            final int cores = processor == null
                    ? 0 : safe(processor::getPhysicalProcessorCount, 0);
            final int threads = processor == null
                    ? fallback.threads : safe(processor::getLogicalProcessorCount, fallback.threads);
            final long frequency = processor == null ? 0L : safe(processor::getMaxFreq, 0L);
            final long memory = safe(() -> hardware.getMemory().getTotal(), 0L);
            // VRAM is only reported when exactly one graphics card matches the GL renderer.
            final long vram = safe(() -> {
                // Unlike the GpuMetrics matching, this normalization does not remove quote
                // characters.
                final String renderer = normalize(fallback.gpu);
                final List<GraphicsCard> matches = hardware.getGraphicsCards().stream()
                        .filter(card -> {
                            final String name = normalize(card.getName());
                            return !name.isBlank() && !renderer.isBlank()
                                    && (renderer.equals(name) || renderer.startsWith(name + "/"));
                        })
                        .toList();
                // Negative VRAM reports are clamped to zero. With no matching card, or several,
                // the value is 0.
                return matches.size() == 1 ? Math.max(0L, matches.getFirst().getVRam()) : 0L;
            }, 0L);
            return new HardwareSnapshot(
                    fallback.gpu, fallback.gpuVendor, fallback.graphicsApi, vram,
                    cpu, cores, threads, frequency, memory, fallback.heapLimit,
                    fallback.os, fallback.architecture, fallback.javaVersion
            );
        }, fallback);
    }

    private static String normalize(final String value) {
        return value == null ? ""
                : value.strip().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
    }

    /**
     * A null result counts as failure. Only RuntimeException and LinkageError are caught, so other
     * Errors still propagate.
     */
    private static <T> T safe(final Supplier<T> supplier, final T fallback) {
        try {
            final T value = supplier.get();
            return value == null ? fallback : value;
        } catch (RuntimeException | LinkageError error) {
            return fallback;
        }
    }
}
