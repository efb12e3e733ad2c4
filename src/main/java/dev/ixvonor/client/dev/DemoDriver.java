/*
 * Runs a JSON script of demo steps against the live client, one step per eligible client tick,
 * after installIfRequested registers tick on the end-of-client-tick event. Before a world exists,
 * tick handles the current screen and asks openWorld to load or create the demo world once. Inside
 * a world it waits 240 ticks, captures any active recording frames, counts down a step's wait,
 * then passes the next step object to run. run sends each recognised key to a helper that changes
 * the player, options, config, scenario state or screen, or saves a screenshot. Step position,
 * wait, recording counters and the chat flag persist between ticks, and finished stops all further
 * work.
 */
package dev.ixvonor.client.dev;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;
import com.terraformersmc.modmenu.gui.ModsScreen;

import dev.ixvonor.client.TwilightClient;
import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.render.HudRenderer;
import dev.ixvonor.client.render.WeatherState;
import dev.ixvonor.client.state.ScenarioControl;
import dev.ixvonor.client.state.TwilightRuntime;
import dev.ixvonor.client.ui.ScenarioScreen;
import dev.ixvonor.client.ui.TwilightMainScreen;
import dev.ixvonor.core.ScenarioPreset;
import dev.ixvonor.core.SeedCode;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1011;
import net.minecraft.class_1132;
import net.minecraft.class_1157;
import net.minecraft.class_1267;
import net.minecraft.class_1659;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1940;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_4063;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_5285;
import net.minecraft.class_5317;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_7712;
import net.minecraft.class_7924;
import net.minecraft.class_8032;

/**
 * Development tool that drives the real client from a JSON script. It is activated only when the
 * {@code ixvonor.demo} system property names a JSON script:
 *
 * <pre>
 *   -Dixvonor.demo=demo.json -Dixvonor.shots=path/dir
 * </pre>
 *
 * The script opens (or creates) a demo world, runs commands, teleports, starts scenarios,
 * opens mod screens and takes in-game screenshots. It does nothing unless the property is set.
 */
@Environment(EnvType.CLIENT)
public final class DemoDriver {

    /**
     * Single name passed to every world lookup, load and create call in openWorld.
     */
    private static final String WORLD_NAME = "twilight_demo";
    private final JsonArray steps;
    private final Path shotDir;
    /**
     * Incremented before run, so the failure log shows a 1-based step number: if the first step
     * throws, it is logged as step 1.
     */
    private int stepIndex = 0;
    /**
     * Ticks to skip before the next step. A step with wait 20 runs now, the next 20 ticks only
     * decrement this, and the following step runs on the 21st tick; with no wait it runs on the
     * next tick.
     */
    private int wait = 0;
    /**
     * Reset whenever field_1687 or field_1724 is null, so the 240-tick settle delay starts again
     * after leaving the world.
     */
    private int ticksInWorld = 0;
    /**
     * Set before openWorld is called, so the world is requested once even though the title-screen
     * condition stays true for several ticks.
     */
    private boolean worldRequested = false;
    /**
     * Set when the steps run out or a step has quit true; tick then returns at once on every later
     * call.
     */
    private boolean finished = false;
    private boolean autoClearChat = false;

    // Frame recording: dumps numbered frames every recEvery ticks.
    private String recName = "rec";
    /**
     * Recording ticks left. Recording is handled before the wait check, so frames keep being
     * captured while a step's wait counts down.
     */
    private int recRemaining = 0;
    /**
     * run clamps this to at least 1, so the modulo in tick never divides by zero.
     */
    private int recEvery = 2;
    /**
     * With ticks 10 and every 2 the counter runs 0 to 9 and frames are saved at 0, 2, 4, 6 and 8,
     * giving rec_0000 to rec_0004.
     */
    private int recCounter = 0;
    private int recIndex = 0;

    private DemoDriver(JsonArray steps, Path shotDir) {
        this.steps = steps;
        this.shotDir = shotDir;
    }

    /**
     * Reads and parses the script once at startup; a read or parse failure is logged before any
     * tick handler is registered.
     */
    public static void installIfRequested() {
        String path = System.getProperty("ixvonor.demo");
        if (path == null || path.isBlank()) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            JsonObject root = new Gson().fromJson(reader, JsonObject.class);
            // Screenshots go to a relative "screenshots" directory unless ixvonor.shots is set;
            // saveShot creates it only when the first shot is written.
            String shots = System.getProperty("ixvonor.shots", "screenshots");
            DemoDriver driver = new DemoDriver(root.getAsJsonArray("steps"), Paths.get(shots));
            ClientTickEvents.END_CLIENT_TICK.register(driver::tick);
            TwilightClient.LOGGER.info("Demo script {} loaded: {} steps", path, driver.steps.size());
        } catch (IOException | RuntimeException e) {
            TwilightClient.LOGGER.error("Could not load demo script {}", path, e);
        }
    }

    private void tick(class_310 mc) {
        if (finished) {
            return;
        }
        // Without both field_1687 and field_1724, no step runs; this branch only moves the client
        // toward the demo world.
        if (mc.field_1687 == null || mc.field_1724 == null) {
            ticksInWorld = 0;
            // On a class_8032 screen, clears field_41785, saves the options and opens a new
            // class_442, then waits for the next tick.
            if (mc.field_1755 instanceof class_8032) {
                mc.field_1690.field_41785 = false;
                mc.field_1690.method_1640();
                mc.method_1507(new class_442());
                return;
            }
            // The world is requested only on a class_442 screen, when method_18506 returns null,
            // and if no request was made before.
            if (mc.field_1755 instanceof class_442 && mc.method_18506() == null && !worldRequested) {
                worldRequested = true;
                mc.field_1690.method_42539().method_41748(class_1659.field_7538);
                mc.field_1690.method_1640();
                openWorld(mc);
            }
            return;
        }
        ticksInWorld++;
        // Clear chat every tick when chat is not wanted in the capture.
        if (autoClearChat) {
            mc.field_1705.method_1743().method_1808(false);
        }
        if (ticksInWorld < 240) {
            return; // let the world and commands settle for 12 seconds
        }
        if (recRemaining > 0) {
            recRemaining--;
            // The post-increment makes the first recording tick always save a frame, since 0 %
            // every is 0.
            if ((recCounter++ % recEvery) == 0) {
                saveShot(mc, String.format("%s_%04d", recName, recIndex++), false);
            }
            if (recRemaining == 0) {
                TwilightClient.LOGGER.info("Demo recording {} done: {} frames", recName, recIndex);
            }
        }
        if (wait > 0) {
            wait--;
            return;
        }
        // Only reached once any pending wait has expired, so the last step's wait still runs
        // before the script finishes.
        if (stepIndex >= steps.size()) {
            finished = true;
            mc.method_1592();
            return;
        }
        JsonObject s = steps.get(stepIndex++).getAsJsonObject();
        // The wait is read before run, so a step that throws keeps its delay.
        if (s.has("wait")) {
            wait = s.get("wait").getAsInt();
        }
        // A failing step is logged and skipped; stepIndex has already advanced, so the script goes
        // on with the next step.
        try {
            run(mc, mc.field_1724, s);
        } catch (RuntimeException e) {
            TwilightClient.LOGGER.error("Demo step {} failed: {}", stepIndex, s, e);
        }
    }

    private void openWorld(class_310 mc) {
        // If method_230 reports the name, it is loaded with method_57784 and an empty callback;
        // otherwise a new world is built below.
        if (mc.method_1586().method_230(WORLD_NAME)) {
            mc.method_41735().method_57784(WORLD_NAME, () -> { });
            return;
        }

        // Create a fresh world whose seed is derived from "ixvonor".
        class_1940 settings = new class_1940(
                WORLD_NAME,
                class_1934.field_9220,
                false,
                class_1267.field_5801,
                true,
                new class_1928(),
                class_7712.field_40260
        );
        // Falls back to seed 1234 when method_46720 returns an empty Optional.
        class_5285 options = new class_5285(class_5285.method_46720("ixvonor").orElse(1234L), false, false);
        mc.method_41735().method_41895(
                WORLD_NAME,
                settings,
                options,
                class_5317::method_41598,
                mc.field_1755
        );
    }

    /**
     * Checks keys in a fixed order: cmd, look, biome, option, config, start, detonate, strikeTime,
     * days, skip, stop, screen, storm, photo, shot, record, quit. One step may combine several
     * keys, and unknown keys are ignored.
     */
    private void run(class_310 mc, class_746 player, JsonObject s) {
        if (s.has("cmd")) {
            player.field_3944.method_45730(s.get("cmd").getAsString());
        }
        if (s.has("look")) { // [yaw, pitch]
            JsonArray look = s.getAsJsonArray("look");
            float yaw = look.get(0).getAsFloat();
            float pitch = look.get(1).getAsFloat();
            player.method_36456(yaw);
            player.method_36457(pitch);
            // Writes the same yaw and pitch into field_5982 and field_6004 and passes yaw to
            // method_5847, so these fields all hold the scripted values.
            player.field_5982 = yaw;
            player.field_6004 = pitch;
            player.method_5847(yaw);
        }
        if (s.has("biome")) {
            teleportToBiome(mc, player, s.get("biome").getAsString());
        }
        if (s.has("option")) {
            applyOptions(mc, s.getAsJsonObject("option"));
        }
        if (s.has("config")) {
            applyConfig(s.getAsJsonObject("config"));
        }
        if (s.has("start")) {
            ScenarioPreset preset = ScenarioPreset.byId(s.get("start").getAsString());
            // Without a "seed" key the seed is -1. A missing "sequence" counts as true, so only an
            // explicit false turns it off.
            long seed = s.has("seed") ? SeedCode.decode(s.get("seed").getAsString()) : -1L;
            ScenarioControl.start(preset, seed, !s.has("sequence") || s.get("sequence").getAsBoolean());
        }
        if (s.has("detonate")) {
            JsonArray d = s.getAsJsonArray("detonate");
            // The second element is multiplied by 1000 before the call: [a, 2.5, c] passes 2500.0.
            ScenarioControl.detonate(d.get(0).getAsDouble(), d.get(1).getAsDouble() * 1000.0, d.get(2).getAsDouble(), 20_260_101L);
        }
        if (s.has("strikeTime")) {
            TwilightRuntime.get().debugSetStrikeTime(s.get("strikeTime").getAsDouble());
        }
        if (s.has("days")) {
            TwilightRuntime.get().debugSetDays(s.get("days").getAsDouble());
        }
        if (s.has("skip")) {
            TwilightRuntime.get().skipDays(s.get("skip").getAsDouble());
        }
        // Like quit, stop acts only when its value is true; a false value does nothing.
        if (s.has("stop") && s.get("stop").getAsBoolean()) {
            ScenarioControl.stop();
        }
        if (s.has("screen")) {
            openScreen(mc, s.get("screen").getAsString());
        }
        if (s.has("storm")) {
            WeatherState.debugStorm = s.get("storm").getAsDouble();
        }
        if (s.has("photo")) {
            HudRenderer.photoMode = s.get("photo").getAsBoolean();
        }
        if (s.has("shot")) {
            saveShot(mc, s.get("shot").getAsString(), true);
        }
        if (s.has("record")) { // {name, ticks, every}
            JsonObject r = s.getAsJsonObject("record");
            recName = r.get("name").getAsString();
            recRemaining = r.get("ticks").getAsInt();
            // A new record step resets the counters, so numbering starts at 0000 and any recording
            // already running is replaced.
            recEvery = Math.max(1, r.has("every") ? r.get("every").getAsInt() : 2);
            recCounter = 0;
            recIndex = 0;
        }
        if (s.has("quit") && s.get("quit").getAsBoolean()) {
            finished = true;
            mc.method_1592();
        }
    }

    /**
     * The image is closed in finally whether or not the write succeeds. Logged coordinates and
     * angles are cast to int, and are 0 when there is no player.
     */
    private void saveShot(class_310 mc, String baseName, boolean log) {
        String name = baseName + ".png";
        class_1011 image = class_318.method_1663(mc.method_1522());
        try {
            Files.createDirectories(shotDir);
            image.method_4325(shotDir.resolve(name).toFile());
            if (log) {
                class_746 p = mc.field_1724;
                TwilightClient.LOGGER.info("Demo shot {} at {} {} {} yaw {} pitch {}",
                        name,
                        p == null ? 0 : (int) p.method_23317(),
                        p == null ? 0 : (int) p.method_23318(),
                        p == null ? 0 : (int) p.method_23321(),
                        p == null ? 0 : (int) p.method_36454(),
                        p == null ? 0 : (int) p.method_36455());
            }
        } catch (IOException e) {
            // A failed write is logged as a warning and does not stop the script.
            TwilightClient.LOGGER.warn("Could not write demo shot {}: {}", name, e.toString());
        } finally {
            image.close();
        }
    }

    private void openScreen(class_310 mc, String name) {
        // Text after the five-character "page:" prefix is the page id, so "page:sky" passes "sky"
        // to pageScreen.
        if (name.startsWith("page:")) {
            class_437 page = new TwilightMainScreen(null).pageScreen(name.substring(5));
            mc.method_1507(page);
            return;
        }
        switch (name) {
            case "main" -> mc.method_1507(new TwilightMainScreen(null));
            case "scenario" -> mc.method_1507(new ScenarioScreen(null));
            case "modmenu" -> mc.method_1507(new ModsScreen(null));
            // Any other name passes null to method_1507.
            default -> mc.method_1507(null);
        }
    }

    private void teleportToBiome(class_310 mc, class_746 player, String biomeId) {
        class_1132 server = mc.method_1576();

        // Returns without a search when method_1576 gives null.
        if (server == null) {
            return;
        }

        class_5321<class_1959> key = class_5321.method_29179(
                class_7924.field_41236,
                class_2960.method_60654(biomeId)
        );
        // The start position is read on the client thread before the search is handed to the
        // server thread.
        class_2338 origin = player.method_24515();
        server.execute(() -> {
            class_3218 level = server.method_30002();
            Pair<class_2338, class_6880<class_1959>> found =
                    level.method_42108(holder -> holder.method_40225(key), origin, 6400, 32, 64);
            if (found == null) {
                TwilightClient.LOGGER.warn("Demo: biome {} not found", biomeId);
                return;
            }
            class_2338 p = found.getFirst();
            TwilightClient.LOGGER.info("Demo: {} found at {} {}", biomeId, p.method_10263(), p.method_10260());
            // The teleport command is sent back through the client thread at fixed height 200: a
            // hit at x 512, z -96 sends "tp @s 512 200 -96".
            mc.execute(() -> player.field_3944.method_45730(
                    "tp @s " + p.method_10263() + " 200 " + p.method_10260()));
        });
    }

    private void applyOptions(class_310 mc, JsonObject o) {
        if (o.has("renderDistance")) {
            mc.field_1690.method_42503().method_41748(o.get("renderDistance").getAsInt());
        }
        if (o.has("fov")) {
            mc.field_1690.method_41808().method_41748(o.get("fov").getAsInt());
        }
        if (o.has("hideGui")) {
            mc.field_1690.field_1842 = o.get("hideGui").getAsBoolean();
        }
        if (o.has("gamma")) {
            mc.field_1690.method_42473().method_41748(o.get("gamma").getAsDouble());
        }
        // Both tutorial and clouds act only when set to false; true leaves the current setting as
        // it is.
        if (o.has("tutorial") && !o.get("tutorial").getAsBoolean()) {
            // Switch the tutorial off in the options and in the running tutorial.
            mc.field_1690.field_1875 = class_1157.field_5653;
            mc.method_1577().method_4910(class_1157.field_5653);
        }
        if (o.has("chat")) {
            // Stays in effect for later ticks until another option step sets chat again.
            autoClearChat = !o.get("chat").getAsBoolean(); // false = clear chat every tick
        }
        if (o.has("clouds") && !o.get("clouds").getAsBoolean()) {
            mc.field_1690.method_42528().method_41748(class_4063.field_18162);
        }
    }

    /** Sets public config fields by name via reflection, then sanitizes the config. */
    private void applyConfig(JsonObject o) {
        TwilightConfig cfg = TwilightConfig.get();
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            try {
                // getField finds public fields only; an unknown name throws NoSuchFieldException,
                // which is logged, and the loop goes on with the next key.
                Field f = TwilightConfig.class.getField(entry.getKey());
                JsonElement v = entry.getValue();
                // Only boolean, double and String fields are written; a key naming a field of any
                // other type is skipped without a log.
                if (f.getType() == boolean.class) {
                    f.setBoolean(cfg, v.getAsBoolean());
                } else if (f.getType() == double.class) {
                    f.setDouble(cfg, v.getAsDouble());
                } else if (f.getType() == String.class) {
                    f.set(cfg, v.getAsString());
                }
            } catch (ReflectiveOperationException e) {
                TwilightClient.LOGGER.warn("Unknown config key {}", entry.getKey());
            }
        }
        // Called once after all keys are applied, so each key is set first and then the config is
        // sanitized as a whole.
        cfg.sanitize();
    }
}
