/*
 * Each test joins a deep winter through deepWinter, then calls a hooked method once as is and once
 * inside disabled, which turns the mod off through TestHost.withConfig. The woven result must
 * equal the mod's own transform (ColorGrade, Atmosphere or ScreenFx) applied to the disabled
 * result, and must also differ from it. Together these show that the hook runs and what it
 * computes. Helpers such as fog, light and camera make the hooked call and read its output, so
 * both runs go through the same code.
 */
package dev.ixvonor.client.mixin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ixvonor.TestHost;
import dev.ixvonor.client.render.Atmosphere;
import dev.ixvonor.client.render.ColorGrade;
import dev.ixvonor.client.render.ScreenFx;
import dev.ixvonor.client.state.TwilightRuntime;

import java.util.function.Supplier;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_758;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Each mixin's effect: the woven call in a deep winter against the same call with the mod disabled. */
class MixinsTest {

    private static <T> T disabled(Supplier<T> call) {
        // enabled is false only while call runs; withConfig then resets the whole config to
        // defaults, not to any earlier value.
        return TestHost.withConfig(cfg -> cfg.enabled = false, call);
    }

    private static class_310 deepWinter() {
        TestHost.joinNewWorld();
        // Twenty ticks bring the scenario far enough that the grade read below is above zero.
        TestHost.type("/nuclear start already_winter ABCD-EFGH", ".wait 20");
        return TestHost.client();
    }

    private static double[] xyz(class_243 v) {
        // Copies the three components so results can be compared as arrays.
        return new double[] {v.field_1352, v.field_1351, v.field_1350};
    }

    @Test
    void biomeColoursComeBackThroughTheGrade() {
        class_310 client = deepWinter();
        var biome = client.field_1687.method_23753(client.field_1724.method_24515()).comp_349();
        int[] graded = {biome.method_8711(1, 2), biome.method_8698(), biome.method_8687()};
        // Looks up the biome at the same player position inside the disabled call, so both runs
        // read the same place.
        int[] vanilla = disabled(() -> {
            var b = TestHost.client().field_1687.method_23753(TestHost.client().field_1724.method_24515()).comp_349();
            return new int[] {b.method_8711(1, 2), b.method_8698(), b.method_8687()};
        });
        assertTrue(TwilightRuntime.colorGrade > 0);
        assertArrayEquals(new int[] {ColorGrade.grass(vanilla[0]), ColorGrade.foliage(vanilla[1]), ColorGrade.water(vanilla[2])}, graded);
        // Shows that the grade really changed the grass colour here.
        assertNotEquals(vanilla[0], graded[0]);
    }

    @Test
    void theClientWorldsSkyCloudsAndStarsComeBackThroughTheAtmosphere() {
        class_310 client = deepWinter();
        var world = client.field_1687;
        class_243 pos = client.field_1724.method_33571();
        // pos is taken in the winter run and reused, so both sky samples come from one place.
        double[] vanilla = disabled(() -> {
            var w = TestHost.client().field_1687;
            double[] sky = xyz(w.method_23777(pos, 0));
            double[] clouds = xyz(w.method_23785(0));
            return new double[] {sky[0], sky[1], sky[2], clouds[0], clouds[1], clouds[2], w.method_23787(0)};
        });
        class_243 vanillaSky = new class_243(vanilla[0], vanilla[1], vanilla[2]);
        class_243 vanillaClouds = new class_243(vanilla[3], vanilla[4], vanilla[5]);
        assertArrayEquals(xyz(Atmosphere.skyColor(vanillaSky, world, 0)), xyz(world.method_23777(pos, 0)));
        assertArrayEquals(xyz(Atmosphere.cloudColor(vanillaClouds, world, 0)), xyz(world.method_23785(0)));
        // Stars are dimmed by Atmosphere.starBrightness and end up fainter than vanilla.
        assertEquals(Atmosphere.starBrightness((float) vanilla[6]), world.method_23787(0));
        assertTrue(world.method_23787(0) < vanilla[6]);
        assertNotEquals(vanilla[0], world.method_23777(pos, 0).field_1352);
    }

    private static float[] fog() {
        class_310 client = TestHost.client();
        // Runs the fog colour hook, then reads back the colour it left.
        class_758.method_3210(client.field_1769.getCamera(), 0, client.field_1687, 12, 0);
        return class_758.getFogColor();
    }

    private static float[] fogRange(boolean terrain, float viewDistance) {
        // The terrain flag chooses field_20946 and otherwise field_20945; the range is read back
        // from RenderSystem.
        class_758.method_3211(TestHost.client().field_1769.getCamera(),
                terrain ? class_758.class_4596.field_20946 : class_758.class_4596.field_20945, viewDistance, false, 0);
        return new float[] {RenderSystem.getShaderFogStart(), RenderSystem.getShaderFogEnd()};
    }

    @Test
    void theFogIsTintedAndTheTerrainFogClosesInButNeverPushedOut() {
        class_310 client = deepWinter();
        float[] vanilla = disabled(MixinsTest::fog);
        float[] tinted = fog();
        float[] veil = Atmosphere.veilColor((float) Atmosphere.dayFactor(client.field_1687, 0));
        // For each channel, the tinted fog lies closer than vanilla to the veil colour for this
        // day factor.
        for (int i = 0; i < 3; i++) assertTrue(Math.abs(tinted[i] - veil[i]) < Math.abs(vanilla[i] - veil[i]), "toward the veil");
        assertArrayEquals(tinted, Atmosphere.lastFog());
        // The clear colour takes the fog's RGB with zero alpha.
        assertArrayEquals(new float[] {tinted[0], tinted[1], tinted[2], 0}, RenderSystem.getClearColor());

        float[] vanillaRange = disabled(() -> fogRange(true, 192));
        float[] range = fogRange(true, 192);
        assertEquals(Atmosphere.fogEnd(vanillaRange[1]), range[1]);
        // Terrain fog ends nearer than vanilla and starts at no more than a fifth of its end.
        assertTrue(range[1] < vanillaRange[1] && range[0] <= range[1] * 0.2F);
        assertArrayEquals(disabled(() -> fogRange(false, 192)), fogRange(false, 192), "sky fog stays");
        assertEquals(10, fogRange(true, 10)[1], "the 14-block floor never pushes a nearer fog out");
    }

    private static float[] light() {
        var lightmap = TestHost.client().field_1769.getLightmap();
        lightmap.method_3313(0);
        Vector3f color = lightmap.getSkyLightColor();
        return new float[] {lightmap.getSkyBrightness(), color.x, color.y, color.z};
    }

    @Test
    void theLightmapReadsADimmedWarmerSkyLight() {
        deepWinter();
        float[] vanilla = disabled(MixinsTest::light);
        float[] light = light();
        assertEquals(Atmosphere.dimSkyLight(vanilla[0]), light[0]);
        assertTrue(light[0] < vanilla[0]);
        // Warmer means a wider red-minus-blue gap than vanilla's.
        assertTrue(light[1] - light[3] > vanilla[1] - vanilla[3], "warmer");
    }

    private static float[] camera() {
        class_310 client = TestHost.client();
        var camera = client.field_1769.getCamera();
        camera.method_19321(client.field_1687, client.field_1724, false, false, 0);
        return new float[] {camera.getYaw(), camera.getPitch()};
    }

    @Test
    void theCameraTurnsByTheShakeOnceTheBlastHasArrived() {
        TestHost.joinNewWorld();
        TestHost.type("/twilight detonate 300 3");
        // Waits for the first tick at which ScreenFx gives a non-null shake.
        assertTrue(TestHost.tickUntil(() -> ScreenFx.cameraShake(0) != null, 1000));
        float[] shake = ScreenFx.cameraShake(0);
        float[] vanilla = disabled(MixinsTest::camera);
        // The hooked camera adds the shake's two offsets to vanilla's yaw and pitch.
        assertArrayEquals(new float[] {vanilla[0] + shake[0], vanilla[1] + shake[1]}, camera());
    }

    private static int skyPassVertices() {
        var renderer = TestHost.client().field_1769;
        // A fresh frame makes frameVertices count only this sky pass.
        RenderSystem.beginFrame();
        renderer.method_3257(new Matrix4f(), new Matrix4f(), 0, renderer.getCamera(), false, () -> { });
        return RenderSystem.frameVertices();
    }

    private static boolean[] vanillaPasses() {
        // '.wait 0' runs one tick, whose frame records which vanilla passes ran.
        TestHost.type(".wait 0");
        var frame = TestHost.client().field_1769.lastFrame();
        return new boolean[] {frame.cloudsDrawn, frame.weatherDrawn, frame.rainTicked};
    }

    @Test
    void theSkyIsDrawnOverAndVanillaCloudsAndWeatherAreSkipped() {
        deepWinter();
        // With the mod off, this sky pass draws no vertices; with it on, it draws the sky, and
        // vanilla clouds, weather and rain ticking are all skipped.
        assertEquals(0, disabled(MixinsTest::skyPassVertices));
        assertTrue(skyPassVertices() > 0);
        assertArrayEquals(new boolean[] {true, true, true}, disabled(MixinsTest::vanillaPasses));
        assertArrayEquals(new boolean[] {false, false, false}, vanillaPasses());
    }
}
