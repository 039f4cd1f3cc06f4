/*
 * Polls CPU load, temperature, frequency, fan speeds, RAM and JVM heap every two seconds on one
 * shared daemon thread. Each result is published as an immutable Sample through a volatile field
 * that latest() returns. GPU metrics come from spawning an external query tool, but only while
 * selectGpu(true) is in effect and the renderer names the matching vendor. System sensors are
 * skipped during that time. The non-volatile fields are touched only by the worker thread. close()
 * stops scheduling, interrupts a poll in flight and kills any running child process.
 */
package x.haider.prismpanel.system;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;
import oshi.hardware.HardwareAbstractionLayer;

@Environment(EnvType.CLIENT)
public final class LiveHardwareMonitor implements AutoCloseable {
    /**
     * All monitors share this single thread, so their polls run one after another, and a slow poll
     * delays the others.
     */
    private static final ScheduledThreadPoolExecutor WORKER =
            new ScheduledThreadPoolExecutor(1, task -> {
                final Thread thread = new Thread(task, "PrismPanel-live-hardware");
                thread.setDaemon(true);
                return thread;
            });

    static {
        // Cancelled tasks leave the queue immediately instead of waiting until their next
        // scheduled time.
        WORKER.setRemoveOnCancelPolicy(true);
    }

    @Environment(EnvType.CLIENT)
    public record Sample(
            long time,
            double cpuLoad,
            double cpuTemperature,
            double cpuGhz,
            String systemFans,
            long ramUsed,
            long ramTotal,
            long heapUsed,
            long heapLimit,
            GpuMetrics gpu
    ) {
    }

    private final String renderer;
    private final ScheduledFuture<?> task;
    private volatile Sample latest;
    private volatile boolean closed;
    private volatile boolean gpuSelected;
    private volatile Process process;
    private HardwareAbstractionLayer hardware;
    private long[] previousTicks;
    private String nvidiaSmi;
    private boolean executableChecked;

    public LiveHardwareMonitor(final String renderer, final boolean gpuSelected) {
        this.renderer = renderer;
        this.gpuSelected = gpuSelected;
        // The first poll runs at once. The two-second delay counts from the end of each poll, so a
        // poll that waits on the external tool never overlaps the next one.
        this.task = WORKER.scheduleWithFixedDelay(
                this::poll, 0L, 2L, TimeUnit.SECONDS);
    }

    /**
     * Returns null until the first poll completes.
     */
    public Sample latest() {
        return latest;
    }

    public void selectGpu(final boolean value) {
        gpuSelected = value;
    }

    private void poll() {
        if (closed) {
            return;
        }

        try {
            if (hardware == null) {
                hardware = new SystemInfo().getHardware();
            }

            final CentralProcessor cpu = hardware.getProcessor();
            // The first poll has no earlier ticks and reports NaN. Later polls report load over
            // the interval since the previous poll.
            final double load = previousTicks == null ? Double.NaN
                    : read(() -> cpu.getSystemCpuLoadBetweenTicks(previousTicks) * 100.0D, Double.NaN);
            // If reading ticks fails this becomes null, so the next load is NaN again.
            previousTicks = read(cpu::getSystemCpuLoadTicks, null);

            final long total = read(() -> hardware.getMemory().getTotal(), -1L);
            final long available = read(() -> hardware.getMemory().getAvailable(), -1L);
            // Used memory is -1 when either figure is unknown or available exceeds total.
            final long used = total >= 0L && available >= 0L && available <= total
                    ? total - available : -1L;

            // System sensors are skipped while the GPU page is shown; only the GPU is queried then.
            final boolean gpuPage = gpuSelected;
            double temp = gpuPage ? Double.NaN
                    : read(() -> hardware.getSensors().getCpuTemperature(), Double.NaN);
            // The negated comparisons also turn NaN into NaN, since NaN > 0 is false.
            if (!(temp > 0.0D) || !(temp < 200.0D)) {
                temp = Double.NaN;
            }

            // Frequencies are in hertz and only positive entries are averaged. For example, 3.6e9,
            // 0 and 4.0e9 give 3.8 GHz.
            final double ghz = read(() -> Arrays.stream(cpu.getCurrentFreq())
                            .filter(v -> v > 0L).average().orElse(Double.NaN) / 1_000_000_000.0D,
                    Double.NaN);
            final String fans = gpuPage ? "" : read(() -> {
                final int[] speeds = hardware.getSensors().getFanSpeeds();
                // Keeps at most six positive speeds, joined as for example "1200 / 900".
                return Arrays.stream(speeds).filter(v -> v > 0).limit(6L)
                        .mapToObj(Integer::toString).collect(Collectors.joining(" / "));
            }, "");
            final GpuMetrics gpu = gpuPage && !closed ? queryGpu() : GpuMetrics.UNKNOWN;
            // queryGpu can take over a second, so closed is checked again to stop a closed monitor
            // from publishing.
            if (closed) {
                return;
            }

            final Runtime runtime = Runtime.getRuntime();
            // Heap used is the allocated heap minus its free part.
            latest = new Sample(System.nanoTime(),
                    load >= 0.0D && load <= 100.0D ? load : Double.NaN, temp, ghz, fans,
                    used, total, runtime.totalMemory() - runtime.freeMemory(),
                    runtime.maxMemory(), gpu);
        } catch (RuntimeException | LinkageError ignored) {
        }
    }

    private GpuMetrics queryGpu() {
        // Other renderers get UNKNOWN without spawning anything.
        if (!renderer.toLowerCase(Locale.ROOT).contains("nvidia")) {
            return GpuMetrics.UNKNOWN;
        }

        // The lookup runs once per monitor, and a null result is kept too, so the tool is not
        // searched for again.
        if (!executableChecked) {
            nvidiaSmi = findNvidiaSmi();
            executableChecked = true;
        }

        Process current = null;
        if (nvidiaSmi == null || closed) {
            return GpuMetrics.UNKNOWN;
        }
        try {
            // The queried columns are in the seven-cell order that GpuMetrics.parse expects.
            // Discarding stderr means its output is never buffered for reading.
            current = new ProcessBuilder(
                    nvidiaSmi,
                    "--query-gpu=name,utilization.gpu,memory.used,memory.total,"
                            + "temperature.gpu,fan.speed,power.draw",
                    "--format=csv,noheader,nounits"
            ).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // Published so that close() on another thread can kill the child process.
            process = current;

            // A timeout after 1.2 seconds, a close, or a nonzero exit all yield UNKNOWN, and the
            // finally block kills the process. Output is read only after exit and capped at 16
            // KiB.
            if (closed || !current.waitFor(1_200L, TimeUnit.MILLISECONDS)
                    || current.exitValue() != 0) {
                return GpuMetrics.UNKNOWN;
            }
            final byte[] output = current.getInputStream().readNBytes(16_384);
            return GpuMetrics.parse(new String(output, StandardCharsets.UTF_8), renderer);
        } catch (InterruptedException error) {
            // Restores the interrupt flag, which close() sets through cancel(true).
            Thread.currentThread().interrupt();
            return GpuMetrics.UNKNOWN;
        } catch (Exception ignored) {
            return GpuMetrics.UNKNOWN;
        } finally {
            // Ensures no child process outlives the query and releases its output pipe.
            if (current != null) {
                if (current.isAlive()) {
                    current.destroyForcibly();
                }
                try {
                    current.getInputStream().close();
                } catch (Exception ignored) {
                }
            }
            process = null;
        }
    }

    /**
     * On Windows, the two locations built from SystemRoot and ProgramW6432 are checked as regular
     * files. Elsewhere, two fixed paths are checked for being executable. PATH is not searched.
     */
    private static String findNvidiaSmi() {
        final boolean windows = System.getProperty("os.name", "")
                .toLowerCase(Locale.ROOT).contains("win");
        if (windows) {
            final String system = System.getenv("SystemRoot");
            final String programs = System.getenv("ProgramW6432");
            final String[] candidates = {
                    system == null ? "" : system + "/System32/nvidia-smi.exe",
                    programs == null ? "" : programs + "/NVIDIA Corporation/NVSMI/nvidia-smi.exe"
            };
            for (String candidate : candidates) {
                if (!candidate.isBlank() && Files.isRegularFile(Path.of(candidate))) {
                    return candidate;
                }
            }
        } else {
            final String[] candidates = {"/usr/bin/nvidia-smi", "/usr/local/bin/nvidia-smi"};
            for (String candidate : candidates) {
                if (Files.isExecutable(Path.of(candidate))) {
                    return candidate;
                }
            }
        }
        return null;
    }

    private static <T> T read(final Supplier<T> query, final T fallback) {
        try {
            final T value = query.get();
            return value == null ? fallback : value;
        } catch (RuntimeException | LinkageError error) {
            return fallback;
        }
    }

    @Override
    public void close() {
        // Setting closed first makes an in-progress poll stop at its next check. cancel(true)
        // interrupts a pending waitFor, and the process is read once so a concurrent clear cannot
        // null it between the check and the kill.
        closed = true;
        task.cancel(true);
        final Process running = process;
        if (running != null && running.isAlive()) {
            running.destroyForcibly();
        }
    }
}
