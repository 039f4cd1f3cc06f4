package x.haider.prismpanel.launch;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/// Starts the client stand-in with the mod through the loader stand-in's launcher, in a new JVM, the way
/// Fabric Loader starts the game: mixins applied while classes load, client entrypoints called.
final class ClientLaunch {
    /**
     * This path is relative, so the tests must run from the project folder, where target/ holds
     * the compiled test mods.
     */
    private static final String TEST_MODS = "target/test-classes/mods/";

    private final Process process;
    private final BufferedReader output;
    private final StringBuilder log = new StringBuilder();

    /// `mods` names extra mod folders under src/test/resources/mods; `properties` are -D options.
    ClientLaunch(Path gameDir, List<String> mods, String... properties) throws IOException {
        // The child JVM inherits this classpath, and the requested mod folders are appended after
        // it.
        StringBuilder classpath = new StringBuilder(System.getProperty("java.class.path"));
        mods.forEach(mod -> classpath.append(File.pathSeparator).append(TEST_MODS).append(mod));
        List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classpath.toString()));
        // The properties go before the main class so the JVM reads them as system properties, not
        // as program arguments.
        command.addAll(List.of(properties));
        command.addAll(List.of("net.fabricmc.loader.impl.launch.Launcher", "--gameDir", gameDir.toString()));
        // Merging stderr puts stack traces into the log, where the tests search for them.
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // A client that hangs is stopped, which ends its output and fails the waiting test.
        CompletableFuture.delayedExecutor(120, TimeUnit.SECONDS).execute(process::destroyForcibly);
        output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    }

    /// Reads the output until a line matches, and returns whether one did before the output ended.
    boolean awaitLine(Predicate<String> line) throws IOException {
        // Every line read is kept in the log, including the matching one. Lines after the match
        // stay unread until the next call.
        for (String next; (next = output.readLine()) != null; ) {
            log.append(next).append('\n');
            if (line.test(next)) {
                return true;
            }
        }
        return false;
    }

    boolean isRunning() {
        return process.isAlive();
    }

    /// Waits for the client to quit by itself and returns its exit code.
    int exitCode() throws IOException, InterruptedException {
        // The predicate never matches, so this drains all output until the process closes it.
        awaitLine(line -> false);
        // Gives -1 when the process has not exited within 60 s of its output ending.
        return process.waitFor(60, TimeUnit.SECONDS) ? process.exitValue() : -1;
    }

    /// Stops a client that would otherwise run on.
    void stop() throws InterruptedException {
        process.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
    }

    String log() {
        return log.toString();
    }
}
