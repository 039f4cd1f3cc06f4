/*
 * Parses the CSV output of an external GPU query tool into one record of load, memory in bytes,
 * temperature, fan and power. Only the line whose adapter name matches the OpenGL renderer string
 * is used. Missing, negative or out-of-range values become NaN, or -1 for memory, and UNKNOWN
 * holds all of these as the no-data value.
 */
package x.haider.prismpanel.system;

import java.util.Locale;

public record GpuMetrics(
        double load,
        long used,
        long total,
        double temperature,
        double fanTarget,
        double watts
) {
    public static final GpuMetrics UNKNOWN =
            new GpuMetrics(Double.NaN, -1L, -1L, Double.NaN, Double.NaN, Double.NaN);

    /**
     * Each line must have exactly seven cells in this order: name, load, used MiB, total MiB,
     * temperature, fan, watts. Later matching lines overwrite earlier ones, but the match count
     * discards the result unless there was exactly one.
     */
    public static GpuMetrics parse(final String csv, final String renderer) {
        GpuMetrics result = UNKNOWN;
        int matches = 0;
        for (String line : csv.split("\\R")) {
            // The -1 limit keeps trailing empty cells, so a line whose last field is blank still
            // has seven cells.
            final String[] cells = line.split(",", -1);
            if (cells.length != 7 || !matchesAdapter(cells[0], renderer)) {
                continue;
            }

            matches++;
            final double load = number(cells[1]);
            final double temp = number(cells[4]);
            result = new GpuMetrics(
                    load <= 100.0D ? load : Double.NaN,
                    mib(cells[2]),
                    mib(cells[3]),
                    temp > 0.0D && temp < 200.0D ? temp : Double.NaN,
                    number(cells[5]),
                    number(cells[6])
            );
        }

        // Ambiguous output (no line or several lines for the renderer) yields no metrics.
        return matches == 1 ? result : UNKNOWN;
    }

    public static boolean matchesAdapter(final String name, final String renderer) {
        final String adapter = normalize(name);
        final String expected = normalize(renderer);
        // The "/" rule lets adapter "gpu x" match renderer "gpu x/pcie/sse2" but not "gpu x2". A
        // blank adapter name never matches.
        return !adapter.isBlank() && (adapter.equals(expected) || expected.startsWith(adapter + "/"));
    }

    private static String normalize(final String text) {
        return text == null ? "" : text.replace("\"", "").strip()
                .toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
    }

    private static double number(final String text) {
        try {
            final double value = Double.parseDouble(text.strip());
            // Negative and infinite values are treated like unparseable text.
            return Double.isFinite(value) && value >= 0.0D ? value : Double.NaN;
        } catch (NumberFormatException error) {
            return Double.NaN;
        }
    }

    // Converts a MiB value to bytes, or -1 when missing or too large for a long.
    private static long mib(final String text) {
        final double value = number(text);
        // The bound is 2^43 MiB, which is 2^63 bytes, so every accepted value fits in a long after
        // multiplying by 2^20. For example, "512" becomes 536,870,912.
        return Double.isFinite(value) && value < 8_796_093_022_208.0D
                ? (long) (value * 1_048_576.0D) : -1L;
    }
}
