/*
 * Checks the winter atmosphere hooks after a scenario has run: the fog end's floor, and, with
 * shader-safe mode on, that every Atmosphere hook hands back its vanilla input unchanged. Each
 * test first calls deepWinter so the Atmosphere calls below run under an active winter scenario.
 */
package dev.ixvonor.client.render;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvonor.TestHost;

import java.util.Arrays;

import net.minecraft.class_243;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Atmosphere's rules in a deep winter. */
class AtmosphereTest {

    /**
     * Joins a new world, starts the already_winter scenario with a fixed seed code, and lets it
     * run with .wait 20 so the winter has taken hold before anything is asserted.
     */
    private static void deepWinter() {
        TestHost.joinNewWorld();
        TestHost.type("/nuclear start already_winter ABCD-EFGH", ".wait 20");
    }

    @Test
    void theFogEndStopsAtFourteenBlocks() {
        deepWinter();
        // A vanilla end of 1000 is shortened but stays above 14, so distant fog is pulled in
        // proportionally rather than pinned to the floor.
        float far = Atmosphere.fogEnd(1000);
        assertTrue(far > 14 && far < 500, "far fog closes in proportionally: " + far);
        // Ends of 30 and 10 both come back as exactly 14. That makes 14 a floor the result never
        // drops below, even when vanilla asked for less.
        assertEquals(14, Atmosphere.fogEnd(30));
        assertEquals(14, Atmosphere.fogEnd(10), "the floor holds even above a nearer vanilla end");
    }

    @Test
    void shaderSafeModeLeavesSkyFogAndLightAsVanillaGaveThem() {
        deepWinter();
        var world = TestHost.client().field_1687;
        class_243 sky = new class_243(0.5, 0.6, 1.0);
        Vector3f light = new Vector3f(0.8F, 0.8F, 1.0F);
        // The winter values are recorded first to prove the scenario changes each one. The
        // equality checks under shader-safe mode then show a real switch-off rather than an
        // inactive winter.
        float[] winter = {Atmosphere.fogEnd(192), Atmosphere.dimSkyLight(0.8F), Atmosphere.starBrightness(0.3F),
                Atmosphere.fogColor(0.7F, 0.8F, 1.0F, world, 0)[2]};
        assertTrue(winter[0] < 192 && winter[1] < 0.8F && winter[2] < 0.3F && winter[3] < 1.0F, Arrays.toString(winter));

        TestHost.withConfig(cfg -> cfg.shaderSafeMode = true, () -> {
            assertArrayEquals(new float[] {192, 0.8F, 0.3F},
                    new float[] {Atmosphere.fogEnd(192), Atmosphere.dimSkyLight(0.8F), Atmosphere.starBrightness(0.3F)});
            assertArrayEquals(new float[] {0.7F, 0.8F, 1.0F}, Atmosphere.fogColor(0.7F, 0.8F, 1.0F, TestHost.client().field_1687, 0));
            // assertSame, not assertEquals: the sky and cloud hooks must return the very object
            // passed in, while the light vector is only compared by value.
            assertSame(sky, Atmosphere.skyColor(sky, TestHost.client().field_1687, 0));
            assertSame(sky, Atmosphere.cloudColor(sky, TestHost.client().field_1687, 0));
            assertEquals(new Vector3f(0.8F, 0.8F, 1.0F), Atmosphere.tintSkyLight(light));
            return null;
        });
    }
}
