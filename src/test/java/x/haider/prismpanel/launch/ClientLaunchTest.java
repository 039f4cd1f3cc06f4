/*
 * Each test starts a separate client JVM through ClientLaunch in a JUnit temporary game directory,
 * then judges the run by its exit code and by marker lines in the collected output. Runs that quit
 * by themselves are awaited with exitCode. A run that would keep going is awaited line by line and
 * stopped in a finally block, so no client outlives its test. Extra mod folders such as driver and
 * reeses are added per launch, so each test chooses which extra mods are present.
 */
package x.haider.prismpanel.launch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/// The mod started as Fabric starts it, with its mixins applied to the client and Sodium stand-ins.
class ClientLaunchTest {
    /**
     * Matched as a substring with contains, so the rest of the logged warning may change freely.
     */
    private static final String REESES_WARNING = "Reese's Sodium Options replaces the same Sodium screen";

    /**
     * A fresh folder for each test; the add-on test reuses it across three launches so the saved
     * state carries over between them.
     */
    @TempDir
    Path gameDir;

    @Test
    void smokeTestPassesFromTheTitleScreenAndQuits() throws Exception {
        // smokeTestExit lets the client exit by itself, which is why exitCode is used here instead
        // of stop.
        ClientLaunch client = new ClientLaunch(gameDir, List.of(),
                "-Dprismpanel.smokeTest=true", "-Dprismpanel.smokeTestExit=true");
        int exitCode = client.exitCode();
        String log = client.log();
        assertEquals(0, exitCode, log);
        // (?s) lets .* cross line breaks so the pattern can match anywhere in the whole log; \d+
        // accepts any count of runtime checks.
        assertTrue(log.matches("(?s).*PRISM_LEFT_ALIGNMENT_PASS: \\d+ runtime checks.*"), log);
        assertTrue(log.contains("PRISM_ADDON_DOCK_PASS: Lumen Extras"), log);
        assertTrue(log.contains("PRISM_INFO_MODAL_RENDER_PASS"), log);
        // Any occurrence of "Exception" in the output fails the test, even one that was caught and
        // only logged.
        assertFalse(log.contains("Exception"), log);
    }

    @Test
    void startLogsTheVersionFromFabricModJsonAndRunsUntilStopped() throws Exception {
        // The version is read from fabric.mod.json at run time, so the expected startup line
        // follows version changes without editing the test.
        JsonObject metadata = JsonParser.parseString(Files.readString(Path.of("src/main/resources/fabric.mod.json")))
                .getAsJsonObject();
        String initialized = "PrismPanel " + metadata.get("version").getAsString()
                + ": shared Sodium 0.8.x compatibility layer initialized";
        ClientLaunch client = new ClientLaunch(gameDir, List.of());
        try {
            assertTrue(client.awaitLine(line -> line.contains(initialized)), client.log());
            // Without an exit property the client must still be alive two seconds after startup.
            Thread.sleep(2000);
            assertTrue(client.isRunning(), client.log());
        } finally {
            client.stop();
        }
        // The warning must be absent without the reeses folder and appear once that folder is
        // added.
        assertFalse(client.log().contains(REESES_WARNING), client.log());

        ClientLaunch withReeses = new ClientLaunch(gameDir, List.of("reeses"));
        try {
            assertTrue(withReeses.awaitLine(line -> line.contains(REESES_WARNING)), withReeses.log());
        } finally {
            withReeses.stop();
        }
    }

    @Test
    void openAddonPanelIsRestoredByTheNextLaunchUnlessItsFileIsBroken() throws Exception {
        // First launch: the driver clicks the dock, logs the open panel and quits, and the panel
        // state is written to the game directory's config folder.
        ClientLaunch opening = new ClientLaunch(gameDir, List.of("driver"), "-Dprismpanel.test.openAddon=true");
        assertEquals(0, opening.exitCode(), opening.log());
        assertTrue(opening.log().contains("DRIVER add-on panel: lumen_extras"), opening.log());
        Path state = gameDir.resolve("config/prismpanel-ui.json");
        JsonObject saved = JsonParser.parseString(Files.readString(state)).getAsJsonObject();
        assertEquals("ADDON", saved.get("panel").getAsString());
        assertEquals("lumen_extras", saved.get("addonId").getAsString());

        // No openAddon property this time, so lumen_extras can only be open if it was restored
        // from the saved file.
        ClientLaunch reopening = new ClientLaunch(gameDir, List.of("driver"));
        assertEquals(0, reopening.exitCode(), reopening.log());
        assertTrue(reopening.log().contains("DRIVER add-on panel: lumen_extras"), reopening.log());

        // Truncated JSON: the client must still exit with code 0 and open no add-on panel.
        Files.writeString(state, "{\"panel\": ");
        ClientLaunch broken = new ClientLaunch(gameDir, List.of("driver"));
        assertEquals(0, broken.exitCode(), broken.log());
        assertTrue(broken.log().contains("DRIVER add-on panel: none"), broken.log());
    }

    @Test
    void hoveredOptionTooltipShowsItsDescriptionButNotItsImpactAgain() throws Exception {
        ClientLaunch client = new ClientLaunch(gameDir, List.of("driver"), "-Dprismpanel.test.hover=true");
        assertEquals(0, client.exitCode(), client.log());
        // Expects VSync's description as the whole hovered tooltip, and "Performance Impact" must
        // appear nowhere in the log.
        assertTrue(client.log().contains("DRIVER tooltip: Waits for the display's refresh before showing a frame."),
                client.log());
        assertFalse(client.log().contains("Performance Impact"), client.log());
    }
}
