// Stand-in for Fabric Loader's Knot class loader (net.fabricmc.loader.impl.launch.knot.KnotClassLoader): defines
// the game's and the mods' classes from the classpath bytes, passed through Mixin's transformer. The JDK, the
// libraries and the loader itself come from the parent, so the launcher's state is shared.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

final class GameClassLoader extends ClassLoader {
    static final GameClassLoader INSTANCE = new GameClassLoader();

    private static final List<String> PARENT_PACKAGES = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.spongepowered.", "com.llamalad7.mixinextras.", "org.objectweb.asm.", "org.slf4j.", "com.google.",
            "oshi.", "org.lwjgl.", "org.joml.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "net.fabricmc.");

    private GameClassLoader() {
        super("game", GameClassLoader.class.getClassLoader());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (PARENT_PACKAGES.stream().anyMatch(name::startsWith)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = LauncherMixinService.transformer.transformClassBytes(name, name, readClass(name));
                if (bytes == null) {
                    throw new ClassNotFoundException(name);
                }
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    /// The untransformed bytes of a class on the classpath (JDK classes too), or null if there is none.
    static byte[] readClass(String name) throws ClassNotFoundException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
