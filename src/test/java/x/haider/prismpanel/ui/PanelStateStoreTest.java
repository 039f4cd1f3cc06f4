/*
 * Runs PanelStateStore against a temporary config folder by calling PrismPanelClient.initialize
 * before each test. Whether the store writes to disk depends on the prismpanel.smokeTest system
 * property. Each test therefore clears that property first and restores its earlier value
 * afterwards, so a smoke-test run of the whole suite still sees it.
 */
package x.haider.prismpanel.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import x.haider.prismpanel.PrismPanelClient;
import x.haider.prismpanel.ui.PanelStateStore.Panel;
import x.haider.prismpanel.ui.PanelStateStore.State;

class PanelStateStoreTest {
    private static final String SMOKE = "prismpanel.smokeTest";

    @TempDir
    Path config;
    private String smoke;

    @BeforeEach
    void pointConfigAtTempDir() {
        // clearProperty returns the previous value, which is kept so it can be put back after the
        // test.
        smoke = System.clearProperty(SMOKE);
        PrismPanelClient.initialize("test", config, id -> false);
    }

    @AfterEach
    void restoreSmokeProperty() {
        if (smoke != null) {
            System.setProperty(SMOKE, smoke);
        }
    }

    private String written() throws Exception {
        // Parsing and printing the file again with Gson gives compact JSON, so the assertions
        // ignore the file's whitespace.
        return JsonParser.parseString(Files.readString(config.resolve("prismpanel-ui.json"))).toString();
    }

    @Test
    void writesOnlyTheRequestedPanelToTheConfigFolder() throws Exception {
        PanelStateStore.saveAddon("sodium-extra");
        // Each save replaces the whole file with only the fields of the current panel, with no
        // leftovers from the previous one.
        assertEquals("{\"panel\":\"ADDON\",\"addonId\":\"sodium-extra\"}", written());
        PanelStateStore.saveSystem(SystemInfoPanel.Section.CPU);
        assertEquals("{\"panel\":\"SYSTEM\",\"systemSection\":\"CPU\"}", written());
        PanelStateStore.saveClosed();
        assertEquals("{\"panel\":\"NONE\"}", written());
        // The temporary file used while writing must be gone after the writes.
        assertFalse(Files.exists(config.resolve("prismpanel-ui.json.tmp")));
    }

    @Test
    void blankAddonIdIsNeitherWrittenNorKeptInMemory() throws Exception {
        PanelStateStore.saveSystem(SystemInfoPanel.Section.GPU);
        // Blank and null ids are ignored, so both the file and the in-memory state still hold
        // SYSTEM with GPU.
        PanelStateStore.saveAddon("  ");
        PanelStateStore.saveAddon(null);
        assertEquals("{\"panel\":\"SYSTEM\",\"systemSection\":\"GPU\"}", written());
        assertEquals(new State(Panel.SYSTEM, null, SystemInfoPanel.Section.GPU), PanelStateStore.current());
    }

    @Test
    void smokeTestRunKeepsTheStateInMemoryOnly() {
        // Set inside try and cleared in finally, so later tests run without it even if the save
        // throws.
        System.setProperty(SMOKE, "true");
        try {
            PanelStateStore.saveAddon("sodium-extra");
        } finally {
            System.clearProperty(SMOKE);
        }
        assertEquals(new State(Panel.ADDON, "sodium-extra", null), PanelStateStore.current());
        // In a smoke-test run the state changes in memory, but the file is never created.
        assertFalse(Files.exists(config.resolve("prismpanel-ui.json")));
    }
}
