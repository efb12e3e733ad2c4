/*
 * Holds the client settings as one static TwilightConfig instance that Gson reads from and writes
 * to ixvonor.json in the Fabric config directory. Enum-like settings are stored as strings and
 * turned into enums through parse, which falls back to a default on unknown or missing names. load
 * replaces the instance, sanitizes it and always writes it back, so the file on disk ends up with
 * clamped, normalized values.
 */
package dev.ixvonor.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.ixvonor.client.TwilightClient;
import dev.ixvonor.core.MathUtil;
import dev.ixvonor.core.TimeScale;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Client settings, persisted as JSON in the Fabric config directory.
 */
@Environment(EnvType.CLIENT)
public final class TwilightConfig {
    /**
     * Pretty printing keeps the saved file readable and easy to edit by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Callers should fetch the instance through get() each time rather than keep a reference,
     * since load and reset replace this object.
     */
    private static TwilightConfig instance = new TwilightConfig();

    @Environment(EnvType.CLIENT)
    public enum Quality {
        /**
         * Levels rise in both particle cap and density, from LOW at 700 to ULTRA at 11000.
         */
        LOW(700, 0.35),
        MEDIUM(2200, 0.65),
        HIGH(5000, 1.0),
        ULTRA(11_000, 1.4);

        public final int maxParticles;
        public final double density;

        Quality(int maxParticles, double density) {
            this.maxParticles = maxParticles;
            this.density = density;
        }
    }

    @Environment(EnvType.CLIENT)
    public enum HudCorner {TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT}

    @Environment(EnvType.CLIENT)
    public enum InstrumentMode {
        AUTO,
        ALWAYS,
        ITEMS
    }

    @Environment(EnvType.CLIENT)
    public enum AutoStart {NEVER, RARE, SOMETIMES}

    public boolean enabled = true;
    public double intensity = 1.0;
    /**
     * Enum settings are kept as strings so an unknown name in the file does not break Gson
     * parsing; the typed accessors below convert them.
     */
    public String timeScale = TimeScale.COMPRESSED.id;
    public String autoStart = AutoStart.NEVER.name();

    // Visual toggles.
    public boolean skyAndLight = true;
    public double fogStrength = 1.0;
    public boolean deadColors = true;
    public boolean weatherParticles = true;
    public boolean sootVeil = true;
    public boolean frostOverlay = true;
    public boolean snowCover = true;
    public boolean visibleBreath = true;
    public boolean strikeEffects = true;
    public boolean shaderSafeMode = false;

    public String quality = Quality.HIGH.name();
    public boolean reducedFlashing = true;
    public double cameraShake = 0.6;

    public double volumeWind = 0.8;
    public double volumeGeiger = 0.6;
    public double volumeBlast = 0.9;
    public double volumeAmbience = 0.7;

    public String instruments = InstrumentMode.AUTO.name();
    public boolean showDosimeter = true;
    public boolean showThermometer = true;
    public boolean alwaysShowHud = false;
    public boolean fahrenheit = false;
    public double hudScale = 1.0;
    public String hudCorner = HudCorner.TOP_LEFT.name();

    /**
     * Returns whichever instance load or reset last installed.
     */
    public static TwilightConfig get() {
        return instance;
    }

    public TimeScale timeScale() {
        return TimeScale.byId(timeScale);
    }

    public Quality quality() {
        return parse(Quality.class, quality, Quality.HIGH);
    }

    public HudCorner hudCorner() {
        return parse(HudCorner.class, hudCorner, HudCorner.TOP_LEFT);
    }

    public InstrumentMode instrumentMode() {
        return parse(InstrumentMode.class, instruments, InstrumentMode.AUTO);
    }

    public AutoStart autoStart() {
        return parse(AutoStart.class, autoStart, AutoStart.NEVER);
    }

    /**
     * Enum.valueOf is case-sensitive and throws on a null name, so both "high" and a missing key
     * fall back, for example to HIGH for quality.
     */
    private static <E extends Enum<E>> E parse(Class<E> type, String name, E fallback) {
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return fallback;
        }
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("ixvonor.json");
    }

    /** Loads from disk, then sanitizes the values and saves them back. */
    public static void load() {
        Path path = file();
        // Checked before reading so the Iris default below applies only when no file has existed
        // yet.
        boolean firstRun = !Files.exists(path);
        if (!firstRun) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                TwilightConfig loaded = GSON.fromJson(reader, TwilightConfig.class);
                // Gson returns null for an empty file, and the current instance is kept in that
                // case; keys missing from the file keep the defaults from the field initializers.
                if (loaded != null) {
                    instance = loaded;
                }
            } catch (IOException | RuntimeException e) {
                // An unreadable file leaves the current settings in place.
                TwilightClient.LOGGER.warn("Could not read {}, using defaults: {}", path, e.toString());
            }
        }
        if (firstRun && FabricLoader.getInstance().isModLoaded("iris")) {
            // Iris present on first run: start in shader safe mode.
            instance.shaderSafeMode = true;
        }
        // Runs after every load, including first run and failed reads, so values edited out of
        // range by hand are pulled back before use.
        instance.sanitize();
        // Writing back creates the file on first run and rewrites normalized enum names and
        // clamped numbers.
        save();
    }

    public static void save() {
        Path path = file();
        try {
            // Creates the config directory first so the first write works on a fresh install;
            // write errors are logged and not rethrown.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException e) {
            TwilightClient.LOGGER.warn("Could not write {}: {}", path, e.toString());
        }
    }

    /**
     * Installs fresh defaults and saves them; the defaults already sit within the sanitize ranges,
     * so no sanitize call is needed.
     */
    public static void reset() {
        instance = new TwilightConfig();
        save();
    }

    /** Clamps numeric values into range and normalizes the enum names. */
    public void sanitize() {
        // For example, an intensity of 2.0 becomes 1.5, and a negative fog strength becomes 0.
        intensity = MathUtil.clamp(intensity, 0, 1.5);
        fogStrength = MathUtil.clamp(fogStrength, 0, 1.5);
        cameraShake = MathUtil.saturate(cameraShake);
        volumeWind = MathUtil.saturate(volumeWind);
        volumeGeiger = MathUtil.saturate(volumeGeiger);
        volumeBlast = MathUtil.saturate(volumeBlast);
        volumeAmbience = MathUtil.saturate(volumeAmbience);
        // A hudScale of 3.0 is clamped to 2.0 and 0.2 is raised to 0.5.
        hudScale = MathUtil.clamp(hudScale, 0.5, 2.0);
        // Each enum-like string is round-tripped through its accessor, so an unknown name is
        // replaced by that accessor's fallback.
        timeScale = timeScale().id;
        quality = quality().name();
        hudCorner = hudCorner().name();
        autoStart = autoStart().name();
        instruments = instrumentMode().name();
    }
}
