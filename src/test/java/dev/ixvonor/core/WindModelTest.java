/*
 * Checks WindModel for determinism and bounds: two models with the same seed agree on speed and
 * bearing at every sampled second, speed stays non-negative for strengths from -1 to 2, gusts
 * raise speed at full strength, and another seed gives different wind.
 */
package dev.ixvonor.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WindModelTest {

    @Test
    void speedNeverNegativeAndSameSeedSameWind() {
        WindModel a = new WindModel(11L);
        WindModel b = new WindModel(11L);
        double maxGust = 0;
        for (double s = 0; s < 3600; s += 0.7) {
            for (double strength : new double[] {-1.0, 0.0, 0.5, 1.0, 2.0}) {
                double v = a.speed(s, strength);
                assertTrue(v >= 0.0);
                assertEquals(v, b.speed(s, strength));
            }
            // Gust is the extra speed at strength 1.0 over strength 0.0; at least one sample must
            // show it.
            maxGust = Math.max(maxGust, a.speed(s, 1.0) - a.speed(s, 0.0));
            assertEquals(a.bearing(s, 90.0), b.bearing(s, 90.0));
        }
        assertTrue(maxGust > 0);
        assertNotEquals(a.speed(100, 0.5), new WindModel(12L).speed(100, 0.5));
    }
}
