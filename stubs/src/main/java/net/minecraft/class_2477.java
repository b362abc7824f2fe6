// Stand-in for Minecraft 1.20.1's Language (net.minecraft.util.Language): English strings from every assets/*/lang/en_us.json on the classpath.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class class_2477 {
    private static class_2477 field_11486;
    private final Map<String, String> translations = new HashMap<>();

    public static class_2477 method_10517() {
        if (field_11486 == null) {
            class_2477 language = new class_2477();
            // Values are kept verbatim, while Minecraft's language loader also rewrites %d and %f
            // style placeholders in each value to %s.
            for (String json : scanClasspath(Pattern.compile("assets/[^/]+/lang/en_us\\.json")).values())
                JsonParser.parseString(json).getAsJsonObject().entrySet()
                        .forEach(e -> language.translations.put(e.getKey(), e.getValue().getAsString()));
            field_11486 = language;
        }
        return field_11486;
    }

    public String method_4679(String key, String fallback) { return translations.getOrDefault(key, fallback); }

    public static Map<String, String> scanClasspath(Pattern path) {
        Map<String, String> found = new LinkedHashMap<>();
        Deque<String> entries = new ArrayDeque<>(Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator)));
        Set<Path> seen = new HashSet<>();
        while (!entries.isEmpty()) {
            Path root = Paths.get(entries.pop()).toAbsolutePath().normalize();
            if (!seen.add(root) || !Files.exists(root)) continue;
            try {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                            String relative = root.relativize(file).toString().replace(File.separatorChar, '/');
                            if (path.matcher(relative).matches()) found.putIfAbsent(relative, Files.readString(file));
                        }
                    }
                    continue;
                }
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (JarEntry entry : Collections.list(jar.entries()))
                        if (!entry.isDirectory() && path.matcher(entry.getName()).matches())
                            found.putIfAbsent(entry.getName(), new String(jar.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
                    Manifest manifest = jar.getManifest();
                    String classPath = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
                    if (classPath != null) // manifest-only jars (e.g. surefire's) list the real classpath here
                        for (String url : classPath.trim().split("\\s+"))
                            entries.add(Paths.get(root.getParent().toUri().resolve(url)).toString());
                }
            } catch (IOException | IllegalArgumentException e) {
                // not a readable directory or jar: the JVM would skip it too
            }
        }
        return found;
    }
}
