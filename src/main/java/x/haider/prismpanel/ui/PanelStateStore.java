/*
 * Keeps the last requested feature panel (none, an addon by id, or a system section) in memory and
 * mirrors it to prismpanel-ui.json in the config directory. current() loads the file lazily on its
 * first call, and each save method replaces the in-memory state before writing the file. The
 * public methods synchronize on the class, so loading, caching and writing never interleave. When
 * the system property prismpanel.smokeTest is true, nothing is read or written and the state
 * starts closed.
 */
package x.haider.prismpanel.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import x.haider.prismpanel.PrismPanelClient;

/**
 * Persists only the feature panel that was requested; the origin screen is
 * never serialized.
 */
@Environment(EnvType.CLIENT)
public final class PanelStateStore {
    @Environment(EnvType.CLIENT)
    public enum Panel {
        NONE, ADDON, SYSTEM
    }

    @Environment(EnvType.CLIENT)
    public record State(Panel panel, String addonId, SystemInfoPanel.Section systemSection) {
        private static State closed() {
            return new State(Panel.NONE, null, null);
        }
    }

    private static final Gson JSON = new GsonBuilder().setPrettyPrinting().create();
    private static State state;

    private PanelStateStore() {
    }

    public static synchronized State current() {
        if (state == null) {
            state = load();
        }
        return state;
    }

    public static synchronized void saveAddon(String addonId) {
        // Null or blank ids are ignored, leaving both the cached and the stored state unchanged.
        if (addonId == null || addonId.isBlank()) {
            return;
        }
        save(new State(Panel.ADDON, addonId, null));
    }

    public static synchronized void saveSystem(SystemInfoPanel.Section section) {
        save(new State(Panel.SYSTEM, null, section));
    }

    public static synchronized void saveClosed() {
        save(State.closed());
    }

    private static boolean enabled() {
        return !Boolean.getBoolean("prismpanel.smokeTest");
    }

    private static Path path() {
        return PrismPanelClient.configDir().resolve("prismpanel-ui.json");
    }

    private static State load() {
        if (!enabled()) {
            return State.closed();
        }
        Path file = path();
        if (!Files.isRegularFile(file)) {
            return State.closed();
        }
        try {
            State next = JSON.fromJson(Files.readString(file), State.class);
            // An empty file parses to null and JSON without a panel gives a null panel; both fall
            // back to closed.
            if (next == null || next.panel() == null) {
                return State.closed();
            }
            // An addon panel without an id cannot be restored, so it is treated as closed.
            if (next.panel() == Panel.ADDON && (next.addonId() == null || next.addonId().isBlank())) {
                return State.closed();
            }
            return next;
        } catch (Exception exception) {
            PrismPanelClient.LOGGER.warn("Could not read PrismPanel UI state; using defaults", exception);
            return State.closed();
        }
    }

    private static void save(State value) {
        // The cache is updated even when persistence is disabled or the write fails.
        state = value;
        if (!enabled()) {
            return;
        }
        Path file = path();
        Path temporary = file.resolveSibling(file.getFileName() + ".tmp");
        try {
            Files.createDirectories(file.getParent());
            // Writing to a .tmp sibling and moving it over the target keeps a half-written file
            // from replacing the old one; a plain replacing move is the fallback.
            Files.writeString(temporary, JSON.toJson(value));
            try {
                Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException ignored) {
                Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception exception) {
            PrismPanelClient.LOGGER.warn("Could not save PrismPanel UI state", exception);
        }
    }
}
