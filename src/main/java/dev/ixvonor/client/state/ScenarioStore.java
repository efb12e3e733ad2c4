/*
 * Stores one saved scenario per world as a pretty-printed JSON file under the config directory's
 * ixvonor/worlds folder. currentWorldKey turns the current world into a key: "sp_" plus the save
 * folder's name in the first branch, "mp_" plus the server entry's field in the second, else
 * "unknown". load, save and delete each map that key to a file through fileFor. Errors are logged,
 * not thrown; load then returns null.
 */
package dev.ixvonor.client.state;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.ixvonor.client.TwilightClient;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_5218;
import net.minecraft.class_642;

/** Per-world scenario persistence in the config dir (client-local). */
@Environment(EnvType.CLIENT)
public final class ScenarioStore {

    /**
     * serializeSpecialFloatingPointValues lets NaN or infinite doubles in a scenario be written,
     * where Gson would otherwise throw.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .serializeSpecialFloatingPointValues()
            .create();

    private ScenarioStore() {}

    public static String currentWorldKey(class_310 mc) {
        if (mc.method_1576() != null) {
            var path = mc.method_1576()
                    .method_27050(class_5218.field_24188).normalize();
            var name = path.getFileName();
            return "sp_" + sanitize(name == null ? "world" : name.toString());
        }
        class_642 server = mc.method_1558();
        if (server != null) {
            return "mp_" + sanitize(server.field_3761);
        }
        return "unknown";
    }

    private static String sanitize(String raw) {
        // Runs of disallowed characters collapse to one underscore, so "My World!" becomes
        // "my_world_"; only an empty input yields empty, which falls back to "world", and keys are
        // capped at 64 characters.
        String s = raw.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9._-]+", "_");
        return s.isEmpty() ? "world" : s.substring(0, Math.min(s.length(), 64));
    }

    private static Path fileFor(String worldKey) {
        return FabricLoader.getInstance().getConfigDir()
                .resolve("ixvonor").resolve("worlds")
                .resolve(worldKey + ".json");
    }

    public static SavedScenario load(String worldKey) {
        var path = fileFor(worldKey);
        if (!Files.exists(path)) {
            return null;
        }
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            var saved = GSON.fromJson(reader, SavedScenario.class);
            // An empty file makes fromJson return null, and a record without a spec counts as no
            // save.
            return (saved == null || saved.spec() == null) ? null : saved;
        } catch (IOException | RuntimeException e) {
            TwilightClient.LOGGER.warn("Ignoring unreadable scenario file {}: {}", path, e.toString());
            return null;
        }
    }

    public static void save(String worldKey, SavedScenario saved) {
        var path = fileFor(worldKey);
        try {
            // Creates ixvonor/worlds on first save; the writer then replaces any earlier file's
            // contents.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(saved, writer);
            }
        } catch (IOException e) {
            TwilightClient.LOGGER.warn("Could not save scenario {}: {}", path, e.toString());
        }
    }

    public static void delete(String worldKey) {
        try {
            Files.deleteIfExists(fileFor(worldKey));
        } catch (IOException e) {
            TwilightClient.LOGGER.warn("Could not delete scenario for {}: {}", worldKey, e.toString());
        }
    }
}
