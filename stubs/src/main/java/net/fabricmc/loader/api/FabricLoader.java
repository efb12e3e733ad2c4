// Stand-in for Fabric Loader's FabricLoader: reads fabric.mod.json and hands out entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.impl.launch.FabricMixinBootstrap;

/**
 * The loaded mods are those whose fabric.mod.json is on the class path. The game directory is
 * run/ under the working directory, or the system property standin.gameDir. Creating the loader
 * starts the weaving of the mods' mixin configs, so the launcher creates it first.
 */
public final class FabricLoader {
    private static FabricLoader instance;

    private final Path gameDir;
    private final List<JsonObject> mods = new ArrayList<>();
    private final Map<String, List<Object>> entrypoints = new LinkedHashMap<>();

    private FabricLoader() {
        gameDir = Path.of(System.getProperty("standin.gameDir", "run")).toAbsolutePath();
        try {
            Enumeration<URL> files = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<String> mixinConfigs = new ArrayList<>();
        for (JsonObject mod : mods) {
            if (mod.has("mixins")) for (JsonElement config : mod.getAsJsonArray("mixins")) mixinConfigs.add(config.getAsString());
        }
        FabricMixinBootstrap.weave(mixinConfigs);
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) instance = new FabricLoader();
        return instance;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public boolean isModLoaded(String id) {
        // Only mods with a fabric.mod.json on the class path count, unlike Fabric Loader, which
        // also reports built-in mods such as minecraft and java.
        return getModIds().contains(id);
    }

    public List<String> getModIds() {
        List<String> ids = new ArrayList<>();
        for (JsonObject mod : mods) ids.add(mod.get("id").getAsString());
        return ids;
    }

    /** The entrypoint objects declared under {@code key}, each made once, in declaration order. */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<Object> made = entrypoints.get(key);
        if (made == null) {
            made = new ArrayList<>();
            for (JsonObject mod : mods) {
                JsonObject declared = mod.getAsJsonObject("entrypoints");
                if (declared == null || !declared.has(key)) continue;
                for (JsonElement name : declared.getAsJsonArray(key)) {
                    try {
                        // Each entry must be a plain class name built with its no-argument
                        // constructor; Fabric Loader also takes adapter objects and Class::member
                        // references, and throws EntrypointException on a failure.
                        made.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Could not create entrypoint " + name, e);
                    }
                }
            }
            entrypoints.put(key, made);
        }
        List<T> out = new ArrayList<>();
        for (Object o : made) out.add(type.cast(o));
        return out;
    }
}
