// Stand-in for Fabric Loader's implementation (net.fabricmc.loader.impl.FabricLoaderImpl): answers the loader API
// from the fabric.mod.json files on the classpath. The launcher sets the game directory and the game class loader.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.Gson;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final Map<String, Mod> mods = new LinkedHashMap<>();
    private Path gameDir = Path.of("run");
    private ClassLoader gameLoader = ClassLoader.getSystemClassLoader();

    private FabricLoaderImpl() {
        try {
            for (URL file : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                    Mod mod = new Gson().fromJson(reader, Mod.class);
                    mods.put(mod.id(), mod);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void setGame(Path gameDir, ClassLoader gameLoader) {
        this.gameDir = gameDir;
        this.gameLoader = gameLoader;
    }

    public List<String> getMixinConfigs() {
        return mods.values().stream().flatMap(mod -> mod.mixins().stream()).toList();
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    @Override
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    @Override
    public boolean isModLoaded(String id) {
        // Only ids read from fabric.mod.json files count here, so built-in ids such as minecraft
        // or java give false unless such a file names them; Fabric Loader also reports those as
        // loaded.
        return mods.containsKey(id);
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (Mod mod : mods.values()) {
            // Each entry is read as a plain class name; Fabric Loader also takes entry objects
            // with a language adapter and Class::member references.
            for (String className : mod.entrypoints().getOrDefault(key, List.of())) {
                try {
                    Class<? extends T> entrypoint = Class.forName(className, true, gameLoader).asSubclass(type);
                    entrypoints.add(entrypoint.getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create entrypoint " + className + " of mod " + mod.id(), e);
                }
            }
        }
        return entrypoints;
    }

    /// One fabric.mod.json: only the fields this stand-in uses.
    private record Mod(String id, String version, Map<String, List<String>> entrypoints, List<String> mixins)
            implements ModContainer, ModMetadata {
        Mod {
            entrypoints = entrypoints == null ? Map.of() : entrypoints;
            mixins = mixins == null ? List.of() : mixins;
        }

        @Override
        public ModMetadata getMetadata() {
            return this;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public Version getVersion() {
            return () -> version;
        }
    }
}
