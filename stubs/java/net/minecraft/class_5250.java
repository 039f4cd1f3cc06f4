// Stand-in for Minecraft 1.21.11's MutableText (class_5250). Translation keys resolve from every
// assets/<namespace>/lang/en_us.json on the classpath, falling back to the key.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class class_5250 implements class_2561 {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.EMPTY;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    /**
     * The argument is ignored: any formatting makes the text bold here, unlike Minecraft, which
     * applies the given formatting.
     */
    public class_5250 method_27692(class_124 formatting) {
        style = new class_2583(style.color(), true);
        return this;
    }

    public class_5250 method_54663(int rgb) {
        style = new class_2583(new class_5251(rgb & 0xFFFFFF), style.bold());
        return this;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(literal != null ? literal : translate());
        for (class_2561 sibling : siblings) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    private String translate() {
        String template = language().getOrDefault(key, key);
        if (args.length == 0) {
            return template;
        }
        Object[] values = new Object[args.length];
        for (int index = 0; index < args.length; index++) {
            // Arguments are flattened to plain strings, so a styled argument loses its style here,
            // unlike Minecraft.
            values[index] = args[index] instanceof class_2561 text ? text.getString() : String.valueOf(args[index]);
        }
        try {
            // String.format accepts every conversion here, while Minecraft's translatable text
            // supports only %s, %n$s and %% and treats others as an error.
            return String.format(Locale.ROOT, template, values);
        } catch (IllegalFormatException error) {
            return template;
        }
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> entries = new HashMap<>();
            try {
                for (URL root : Collections.list(class_5250.class.getClassLoader().getResources("assets"))) {
                    for (String file : langFiles(root)) {
                        URL url = URI.create(root + "/" + file).toURL();
                        try (InputStream in = url.openStream()) {
                            entries.putAll(new Gson().<Map<String, String>>fromJson(
                                    new InputStreamReader(in, StandardCharsets.UTF_8),
                                    new TypeToken<Map<String, String>>() { }.getType()));
                        }
                    }
                }
            } catch (IOException | URISyntaxException error) {
                throw new IllegalStateException("Could not read the language files", error);
            }
            language = entries;
        }
        return language;
    }

    // Paths of <namespace>/lang/en_us.json relative to an assets folder, in a directory or a jar.
    private static List<String> langFiles(URL assets) throws IOException, URISyntaxException {
        String suffix = "/lang/en_us.json";
        if ("jar".equals(assets.getProtocol())) {
            JarURLConnection connection = (JarURLConnection) assets.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                return jar.stream().map(entry -> entry.getName())
                        .filter(name -> name.startsWith("assets/") && name.endsWith(suffix)
                                && name.split("/").length == 4)
                        .map(name -> name.substring("assets/".length())).toList();
            }
        }
        Path folder = Path.of(assets.toURI());
        try (Stream<Path> namespaces = Files.list(folder)) {
            return namespaces.filter(namespace -> Files.isRegularFile(namespace.resolve("lang/en_us.json")))
                    .map(namespace -> namespace.getFileName() + suffix).toList();
        } catch (UncheckedIOException error) {
            throw error.getCause();
        }
    }
}
