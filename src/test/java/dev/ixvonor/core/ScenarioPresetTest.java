/*
 * Checks ScenarioPreset.generate as a pure function of seed and TimeScale, the case-insensitive id
 * lookup, and the numeric ranges each preset draws from. Strike presets are sampled over 300
 * seeds, and the two winter presets are checked for having no strike.
 */
package dev.ixvonor.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ScenarioPresetTest {

    @Test
    void sameSeedAndScaleGiveTheSameSpec() {
        for (ScenarioPreset p : ScenarioPreset.values()) {
            // Equal inputs must give equal specs, which relies on ScenarioSpec equality comparing
            // values.
            assertEquals(p.generate(123L, TimeScale.REALISTIC), p.generate(123L, TimeScale.REALISTIC));
        }
        assertNotEquals(ScenarioPreset.STRATEGIC.generate(1L, TimeScale.COMPRESSED),
                ScenarioPreset.STRATEGIC.generate(2L, TimeScale.COMPRESSED));
        // byId ignores case ("Full_Exchange") and returns null, not an exception, for an unknown
        // id.
        assertEquals(ScenarioPreset.FULL_EXCHANGE, ScenarioPreset.byId("Full_Exchange"));
        assertNull(ScenarioPreset.byId("nope"));
    }

    @Test
    void strikesStayInsideEachPresetsRanges() {
        for (long seed = 0; seed < 300; seed++) {
            // Inclusive ranges for each preset: yield in kt, distance in metres, and the count of
            // distant strikes; DISTANT_STRIKE has none.
            check(ScenarioPreset.DISTANT_STRIKE.generate(seed, TimeScale.COMPRESSED), 8, 60, 5_000, 14_000, 0, 0);
            check(ScenarioPreset.STRATEGIC.generate(seed, TimeScale.COMPRESSED), 200, 1_200, 45_000, 85_000, 2, 4);
            check(ScenarioPreset.FULL_EXCHANGE.generate(seed, TimeScale.COMPRESSED), 500, 1_500, 60_000, 110_000, 6, 12);
        }
    }

    /**
     * Also checks the invariants shared by all strike presets: fallout intensity from 0.2 to 1.0,
     * wind bearing in the half-open range -180 to 180, and a strike present.
     */
    private static void check(ScenarioSpec s, double ktLo, double ktHi, double mLo, double mHi, int nLo, int nHi) {
        assertTrue(s.yieldKt() >= ktLo && s.yieldKt() <= ktHi, s.toString());
        assertTrue(s.distanceM() >= mLo && s.distanceM() <= mHi, s.toString());
        assertTrue(s.distantStrikes() >= nLo && s.distantStrikes() <= nHi, s.toString());
        assertTrue(s.falloutIntensity() >= 0.2 && s.falloutIntensity() <= 1.0, s.toString());
        assertTrue(s.windBearingDeg() >= -180.0 && s.windBearingDeg() < 180.0, s.toString());
        assertTrue(s.hasStrike());
    }

    @Test
    void winterPresetsHaveNoStrike() {
        // Both winter presets start in winter with no strike and zero fire strength; only
        // ENDLESS_WINTER is also checked as endless.
        for (ScenarioPreset p : new ScenarioPreset[] {ScenarioPreset.ALREADY_WINTER, ScenarioPreset.ENDLESS_WINTER}) {
            ScenarioSpec s = p.generate(99L, TimeScale.COMPRESSED);
            assertFalse(s.hasStrike());
            assertTrue(s.startsInWinter());
            assertEquals(0.0, s.fireStrength());
        }
        assertTrue(ScenarioPreset.ENDLESS_WINTER.generate(99L, TimeScale.COMPRESSED).endless());
    }
}
