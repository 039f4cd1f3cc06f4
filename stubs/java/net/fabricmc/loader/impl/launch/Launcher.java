// Stand-in for Fabric Loader's launcher (net.fabricmc.loader.impl.launch.knot.KnotClient): boots the real Mixin
// library with the mods' configs on the client side, then runs the client's main through the game class loader.
// Usage: java -cp <classpath> net.fabricmc.loader.impl.launch.Launcher [--gameDir DIR] [other game args]
package net.fabricmc.loader.impl.launch;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.nio.file.Path;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Throwable {
        // The game has worker threads: any uncaught error ends the JVM loudly.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            error.printStackTrace();
            System.exit(1);
        });

        // Without --gameDir this uses run; Fabric Loader's Knot falls back to the working
        // directory.
        Path gameDir = Path.of("run");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[i + 1]);
            }
        }
        FabricLoaderImpl loader = FabricLoaderImpl.INSTANCE;
        loader.setGame(gameDir, GameClassLoader.INSTANCE);

        // Only this service: the sponge-mixin jar registers LaunchWrapper and ModLauncher ones too.
        System.setProperty("mixin.bootstrapService", LauncherMixinServiceBootstrap.class.getName());
        System.setProperty("mixin.service", LauncherMixinService.class.getName());
        MixinBootstrap.init();
        MixinExtrasBootstrap.init();
        loader.getMixinConfigs().forEach(Mixins::addConfiguration);
        // Mixins apply only from the DEFAULT phase on; Mixin keeps the way there private.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);

        Thread.currentThread().setContextClassLoader(GameClassLoader.INSTANCE);
        Class<?> main = Class.forName("net.minecraft.client.main.Main", false, GameClassLoader.INSTANCE);
        MethodHandles.publicLookup()
                .findStatic(main, "main", MethodType.methodType(void.class, String[].class))
                .invokeExact(args);
        System.exit(0);
    }
}
