/*
 * GpuMetrics.parse takes comma-separated lines, one per adapter, and the OpenGL renderer string,
 * and returns metrics only for the single line whose name matches the renderer up to the slash. A
 * missing match, several matches or a short line give the shared UNKNOWN, while bad values become
 * NaN or -1 one field at a time.
 */
package x.haider.prismpanel.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GpuMetricsTest {
    private static final String RENDERER = "NVIDIA GeForce RTX 3080/PCIe/SSE2";

    @Test
    void picksTheOneLineThatNamesTheRenderer() {
        // Only the middle name equals the renderer's "NVIDIA GeForce RTX 3080" exactly; the lines
        // ending in "3080 Ti" and "30" must not match. Memory values are MiB and come back as
        // bytes: 2048 * 1,048,576 = 2,147,483,648.
        String csv = "NVIDIA GeForce RTX 3080 Ti, 99, 1, 1, 99, 99, 99\r\n"
                + "NVIDIA GeForce RTX 3080, 45, 2048, 10240, 65, 30, 220.5\r\n"
                + "NVIDIA GeForce RTX 30, 99, 1, 1, 99, 99, 99\r\n";
        assertEquals(new GpuMetrics(45.0, 2_147_483_648L, 10_737_418_240L, 65.0, 30.0, 220.5),
                GpuMetrics.parse(csv, RENDERER));
    }

    @Test
    void adapterNameMatchesIgnoringCaseAndSpacingButOnlyUpToTheSlash() {
        assertTrue(GpuMetrics.matchesAdapter(" nvidia  geforce RTX 3080 ", RENDERER));
        assertTrue(GpuMetrics.matchesAdapter("NVIDIA GeForce RTX 3080", "NVIDIA GeForce RTX 3080"));
        assertFalse(GpuMetrics.matchesAdapter("NVIDIA GeForce RTX 30", RENDERER));
        // Names that are only blank never match, even each other.
        assertFalse(GpuMetrics.matchesAdapter(" ", " "));
    }

    @Test
    void noMatchingLineGivesUnknown() {
        // The only matching line has six fields instead of seven, so no line is usable.
        String csv = "NVIDIA GeForce GTX 1050, 10, 100, 2048, 40, 20, 30\n"
                + "NVIDIA GeForce RTX 3080, 45, 2048, 10240, 65, 30\n";
        // assertSame checks that the shared UNKNOWN instance is returned, not an equal copy.
        assertSame(GpuMetrics.UNKNOWN, GpuMetrics.parse(csv, RENDERER));
    }

    @Test
    void severalMatchingLinesAreAmbiguousAndGiveUnknown() {
        String line = "NVIDIA GeForce RTX 3080, 45, 2048, 10240, 65, 30, 220.5\n";
        assertSame(GpuMetrics.UNKNOWN, GpuMetrics.parse(line + line, RENDERER));
    }

    @Test
    void outOfRangeOrMissingValuesBecomeUnknownFieldByField() {
        // 101 is above the 100 limit and 200 at the temperature limit, so both become NaN, as does
        // -1 in the fifth field; "[N/A]" memory becomes -1. A zero temperature is also NaN,
        // although the fifth and sixth fields keep zero.
        GpuMetrics metrics = GpuMetrics.parse("NVIDIA GeForce RTX 3080, 101, [N/A], 8192, 200, -1, 50",
                RENDERER);
        assertEquals(new GpuMetrics(Double.NaN, -1L, 8_589_934_592L, Double.NaN, Double.NaN, 50.0),
                metrics);
        assertEquals(Double.NaN, GpuMetrics.parse("NVIDIA GeForce RTX 3080, 0, 0, 0, 0, 0, 0",
                RENDERER).temperature());
    }

    @Test
    void boundaryValuesAreKept() {
        assertEquals(new GpuMetrics(100.0, 0L, 1_048_576L, 199.5, 0.0, 0.0),
                GpuMetrics.parse("NVIDIA GeForce RTX 3080, 100, 0, 1, 199.5, 0, 0", RENDERER));
    }
}
