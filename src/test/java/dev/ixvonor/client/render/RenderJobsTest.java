/*
 * Checks the world frame as drawn with the mod active, in five tests. They cover camera shake
 * timed to a strike's blast arrival; the winter veil over sky, fog and light, plus dead biome
 * colours; the sky drawing a strike; particle counts by quality and intensity; and the art files
 * for mobs, items and armour. State is read through the client's lastFrame and lightmap,
 * RenderSystem's per-frame draws and vertex count, and the classpath. Vanilla and shader-safe
 * comparisons take the same frame() snapshot inside TestHost.withConfig with one config field
 * changed.
 */
package dev.ixvonor.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ixvonor.TestHost;
import dev.ixvonor.TwilightMod;
import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.state.TwilightRuntime;
import dev.ixvonor.content.ModArmorMaterials;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1059;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** The world's frame as the launcher draws it, from the host's start. */
class RenderJobsTest {

    /**
     * A frame's sky, fog, light and weather: [sky r, g, b, fog r, g, b, fog end, sky light, stars,
     * clouds, weather, rain, sky light red less blue].
     */
    private static double[] frame() {
        // Steps the host with .wait 0 before reading, so a call made inside withConfig samples a
        // frame drawn after that config change.
        TestHost.type(".wait 0");
        var f = TestHost.client().field_1769.lastFrame();
        var light = TestHost.client().field_1769.getLightmap().getSkyLightColor();
        // Booleans become 1 or 0 so the whole frame fits in one array. Index 12, red minus blue of
        // the sky-light colour, rises as the light warms.
        return new double[] {f.skyColor.field_1352, f.skyColor.field_1351, f.skyColor.field_1350,
                f.fogColor[0], f.fogColor[1], f.fogColor[2], f.fogEnd, f.skyLight, f.starBrightness,
                f.cloudsDrawn ? 1 : 0, f.weatherDrawn ? 1 : 0, f.rainTicked ? 1 : 0, light.x - light.z};
    }

    /**
     * Sums the absolute differences between three consecutive entries starting at from and the
     * veil's RGB; from 0 reads the sky and from 3 the fog. Example: a sky of (0.5, 0.6, 1.0)
     * against a veil of (0.4, 0.4, 0.4) gives 0.1 + 0.2 + 0.6 = 0.9.
     */
    private static double veilDistance(double[] frame, int from, float[] veil) {
        return Math.abs(frame[from] - veil[0]) + Math.abs(frame[from + 1] - veil[1]) + Math.abs(frame[from + 2] - veil[2]);
    }

    /**
     * The distinct textures of this frame's draws. The set can include null, which the sky test
     * skips.
     */
    private static Set<class_2960> frameTextures() {
        return RenderSystem.frameDraws().stream().map(RenderSystem.Draw::texture).collect(Collectors.toSet());
    }

    /**
     * Looks the id up as assets/<namespace>/<path> through the test class loader.
     */
    private static boolean onClassPath(class_2960 id) {
        return RenderJobsTest.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath()) != null;
    }

    @Test
    void aStrikeShakesTheCameraOnceItsBlastArrivesAndAWinterVeilsTheFrameUnlessDisabledOrShaderSafe() {
        TestHost.joinNewWorld();
        class_310 client = TestHost.client();
        TwilightRuntime rt = TwilightRuntime.get();
        TestHost.type("/twilight detonate 300 3");
        boolean[] shook = new boolean[2];
        // Each tick, a drawn camera yaw that differs from the player's yaw counts as shake. Shake
        // goes in slot 1 once the strike time has reached the sequence's arrival time, otherwise
        // in slot 0. The loop ends at the first post-arrival shake, or gives up after 1000.
        TestHost.tickUntil(() -> {
            boolean arrived = rt.sequence() != null && rt.strikeTime(0) >= rt.sequence().arrivalSeconds();
            if (client.field_1769.lastFrame().cameraYaw != client.field_1724.method_36454()) shook[arrived ? 1 : 0] = true;
            return shook[1];
        }, 1000);
        assertFalse(shook[0], "no shake before the blast arrives");
        assertTrue(shook[1], "the camera shakes after the blast arrives");

        // Jumps to the winter scenario, then takes three frames in a row: as is, with the mod
        // disabled, and in shader-safe mode.
        TestHost.type("/nuclear jump already_winter ABCD-EFGH", ".wait 20");
        // The veil colour comes from the current day factor, so it is the colour this frame's sky
        // and fog should lean toward.
        float[] veil = Atmosphere.veilColor((float) Atmosphere.dayFactor(client.field_1687, 0));
        double[] winter = frame();
        double[] vanilla = TestHost.withConfig(cfg -> cfg.enabled = false, RenderJobsTest::frame);
        double[] safe = TestHost.withConfig(cfg -> cfg.shaderSafeMode = true, RenderJobsTest::frame);

        assertTrue(veilDistance(winter, 0, veil) < veilDistance(vanilla, 0, veil), "the sky moves toward the veil");
        assertTrue(veilDistance(winter, 3, veil) < veilDistance(vanilla, 3, veil), "the fog moves toward the veil");
        assertTrue(winter[6] < vanilla[6], "the fog closes in");
        assertTrue(winter[7] < vanilla[7], "the sky light dims");
        assertTrue(winter[12] > vanilla[12], "the sky light warms");
        assertTrue(winter[8] < vanilla[8], "the stars fade");
        // Indices 9 to 11: the winter frame draws no clouds or weather and ticks no rain, while
        // vanilla does all three.
        assertEquals(List.of(0.0, 0.0, 0.0), List.of(winter[9], winter[10], winter[11]), "no vanilla clouds nor weather");
        assertEquals(List.of(1.0, 1.0, 1.0), List.of(vanilla[9], vanilla[10], vanilla[11]));
        // Shader-safe must match vanilla within 0.01 on every index except 10 and 11, the weather
        // and rain flags, which are not compared.
        for (int i : new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 12}) assertEquals(vanilla[i], safe[i], 0.01, "shader-safe stays vanilla, value " + i);

        List<Integer> dead = biomeColors(client);
        // method_3279 runs inside the disabled block so the colours are recomputed under that
        // config before they are read.
        List<Integer> vanillaColors = TestHost.withConfig(cfg -> cfg.enabled = false, () -> {
            client.field_1769.method_3279();
            return biomeColors(client);
        });
        // Runs method_3279 again with the mod back on. All three colours must differ from vanilla
        // and equal the first winter reading exactly.
        client.field_1769.method_3279();
        for (int i = 0; i < 3; i++) assertNotEquals(vanillaColors.get(i), dead.get(i), "the biome colours turn dead, colour " + i);
        assertEquals(dead, biomeColors(client));
    }

    private static List<Integer> biomeColors(class_310 client) {
        return List.of(client.field_1769.getGrassColor(), client.field_1769.getFoliageColor(), client.field_1769.getWaterColor());
    }

    @Test
    void theSkyDrawsTheStrikeWithItsTexturesAndNothingWithoutAScenario() {
        TestHost.joinNewWorld();
        TestHost.type(".wait 1");
        // With no scenario running, the frame draws no vertices at all.
        assertEquals(0, RenderSystem.frameVertices());
        TestHost.type("/twilight detonate 300 3");
        // Waits until the strike time passes 3, up to 1000, so the sky has a strike to draw.
        assertTrue(TestHost.tickUntil(() -> TwilightRuntime.get().strikeTime(0) > 3, 1000));
        assertTrue(RenderSystem.frameVertices() > 0);
        Set<class_2960> drawn = frameTextures();
        assertTrue(drawn.contains(TwilightMod.id("textures/environment/cloud_puff.png")), drawn::toString);
        assertTrue(drawn.contains(TwilightMod.id("textures/environment/glow.png")), drawn::toString);
        // Every drawn texture in the mod's namespace must exist on the classpath; null textures
        // and other namespaces are skipped.
        for (class_2960 texture : drawn) {
            if (texture != null && texture.getNamespace().equals(TwilightMod.MOD_ID)) assertTrue(onClassPath(texture), texture::toString);
        }
    }

    @Test
    void aWinterFillsTheAirWithParticlesByQualityAndLaysItsSnowCover() {
        TestHost.joinNewWorld();
        TestHost.type("/nuclear start already_winter", ".wait 40");
        assertTrue(WeatherState.snow > 0 && WeatherState.streak > 0, "snow and streaks");
        // The live particle count at the default quality is the baseline for the LOW comparison.
        int high = AshSystem.get().liveCount();
        assertTrue(high > 0);
        assertTrue(SnowCover.get().cover() > 0);
        Set<class_2960> drawn = frameTextures();
        assertTrue(drawn.contains(class_1059.field_5275), "the snow cover is drawn");
        assertTrue(drawn.contains(TwilightMod.id("textures/particle/atlas.png")), "the particles are drawn");
        assertTrue(onClassPath(TwilightMod.id("textures/particle/atlas.png")));

        int low = TestHost.withConfig(cfg -> cfg.quality = TwilightConfig.Quality.LOW.name(), () -> {
            TestHost.type(".wait 40");
            return AshSystem.get().liveCount();
        });
        // LOW must still keep some particles, fewer than the default, and at most LOW's
        // maxParticles plus 256.
        assertTrue(low > 0 && low < high && low <= TwilightConfig.Quality.LOW.maxParticles + 256, low + " of " + high);
    }

    @Test
    void aWeakerWinterCullsItsParticlesDownToTheNewPopulationNotFarBelowIt() {
        TestHost.joinNewWorld();
        // WeatherState.debugStorm is held at 1.0 while intensity is lowered, and is returned to
        // -1.0 once sampling ends.
        WeatherState.debugStorm = 1.0;
        TestHost.type("/nuclear start already_winter 4GKT-B2MW", ".wait 100");
        int max = TwilightConfig.get().quality().maxParticles;
        double fewest = TestHost.withConfig(cfg -> cfg.intensity = 0.4, () -> {
            double least = Double.MAX_VALUE;
            for (int t = 0; t < 20; t++) {
                TestHost.type(".wait 0");
                // The expected population is the quality's maxParticles times a weighted sum of
                // the six weather channels. Example: max 4000 with snow 0.5, streak 0.5 and the
                // rest 0 gives 4000 × (0.25 + 0.12) = 1480.
                double target = max * (0.5 * WeatherState.snow + 0.28 * WeatherState.ash + 0.1 * WeatherState.soot
                        + 0.04 * WeatherState.ember + 0.24 * WeatherState.streak + 0.28 * WeatherState.drop);
                // Keeps the lowest ratio of live particles to target over 20 frames. The assertion
                // needs it above 0.9, so the population never falls more than 10% below the
                // target.
                least = Math.min(least, AshSystem.get().liveCount() / target);
            }
            return least;
        });
        WeatherState.debugStorm = -1.0;
        assertTrue(fewest > 0.9, fewest + " of the target at the fewest");
    }

    @Test
    void theMobsAreDrawnWithTheirTexturesAndEveryItemAndTheHazmatSuitHaveTheirArt() {
        TestHost.joinNewWorld();
        // Each spawn egg is given and then used, so an ash walker and a scavenger exist before the
        // frame's entity textures are read.
        TestHost.type("/give @s ixvonor:ash_walker_spawn_egg", ".use", "/give @s ixvonor:scavenger_spawn_egg", ".use");
        List<class_2960> drawn = TestHost.client().field_1769.lastFrame().entityTextures;
        // The entity texture list is compared in order: ash walker first, then scavenger.
        assertEquals(List.of(TwilightMod.id("textures/entity/ash_walker.png"), TwilightMod.id("textures/entity/scavenger.png")), drawn);
        drawn.forEach(texture -> assertTrue(onClassPath(texture), texture::toString));

        // Every registered item in the mod's namespace needs an item model. It also needs an item
        // texture, unless its path ends in spawn_egg.
        for (class_2960 item : class_7923.field_41178.getIds()) {
            if (!item.getNamespace().equals(TwilightMod.MOD_ID)) continue;
            assertTrue(onClassPath(TwilightMod.id("models/item/" + item.getPath() + ".json")), item::toString);
            assertTrue(item.getPath().endsWith("spawn_egg") || onClassPath(TwilightMod.id("textures/item/" + item.getPath() + ".png")), item::toString);
        }
        // Each hazmat armour layer needs both a _layer_1 and a _layer_2 texture.
        for (var layer : ModArmorMaterials.HAZMAT.comp_349().layers()) {
            for (int n = 1; n <= 2; n++) {
                assertTrue(onClassPath(TwilightMod.id("textures/models/armor/" + layer.id().getPath() + "_layer_" + n + ".png")));
            }
        }
    }
}
