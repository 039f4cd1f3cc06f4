/*
 * Holds the client-wide version and config directory that a loader adapter supplies through
 * initialize, and does per-tick work that runs outside rendering. initialize is synchronized and
 * overwrites the metadata on every call, but it logs startup and checks for the conflicting mod
 * only once. tick runs the smoke test when its system property is set, then ticks the system-info
 * panel whenever client.field_1755 is an AddonPanelHost.
 */
package x.haider.prismpanel;

import java.nio.file.Path;
import java.util.Objects;
import java.util.function.Predicate;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import x.haider.prismpanel.dev.LeftAlignmentSmokeTest;
import x.haider.prismpanel.ui.AddonPanelHost;
import x.haider.prismpanel.ui.SystemInfoPanel;

/// Loader-independent entry point for PrismPanel.
///
/// Loader initializers only supply their metadata and call into this class.
@Environment(EnvType.CLIENT)
public final class PrismPanelClient {
    public static final String MOD_ID = "prismpanel";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Default that version() returns until initialize runs; it is also the fallback when the
     * detected version is null.
     */
    private static String version = "0.0.1";
    private static Path configDir = Path.of("config");
    private static boolean initialized;

    private PrismPanelClient() {
    }

    /// Records the loader metadata and warns about known incompatible mods.
    public static synchronized void initialize(String detectedVersion, Path detectedConfigDir,
            Predicate<String> isModLoaded) {
        version = Objects.requireNonNullElse(detectedVersion, "0.0.1");
        // A null directory throws here, after version has already been replaced.
        configDir = Objects.requireNonNull(detectedConfigDir, "detectedConfigDir");
        // Later calls still refresh version and configDir above, but they skip the log line and
        // the compatibility warning.
        if (initialized) {
            return;
        }
        initialized = true;
        LOGGER.info("PrismPanel {}: shared Sodium 0.8.x compatibility layer initialized", version);
        if (isModLoaded.test("reeses-sodium-options")) {
            LOGGER.warn("Reese's Sodium Options replaces the same Sodium screen as PrismPanel; this combination is unsupported. Install only one UI redesign.");
        }
    }

    public static String version() {
        return version;
    }

    public static Path configDir() {
        return configDir;
    }

    /// Client-tick work outside rendering.
    public static void tick(class_310 client) {
        // Boolean.getBoolean reads the JVM system property, so this runs only when the JVM is
        // started with -Dprismpanel.smokeTest=true.
        if (Boolean.getBoolean("prismpanel.smokeTest")) {
            LeftAlignmentSmokeTest.tick(client);
        }
        if (client.field_1755 instanceof AddonPanelHost host) {
            SystemInfoPanel panel = host.prismpanel$addonPanel().systemInfo();
            // The host may have no system-info panel, which is reported as null.
            if (panel != null) {
                panel.tick();
            }
        }
    }
}
