/*
 * Unit tests of Radiation's static helpers: shielding factors for sky, roofs and depth, the dose
 * thresholds of the sickness stages, the dose tracker's decaying effective dose, and the Poisson
 * sampler.
 */
package dev.ixvonor.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.SplittableRandom;

import org.junit.jupiter.api.Test;

class RadiationTest {

    @Test
    void exposureUnderSkyRoofsAndDepth() {
        // Open sky is 1.0, raised to 1.3 when the last flag is true; one roof gives 0.35, a second
        // multiplies by 0.55, and 3 of depth halves it; the deepest case is asserted as exactly
        // 0.002.
        assertEquals(1.0, Radiation.exposureFactor(true, 0, 0, false));
        assertEquals(1.3, Radiation.exposureFactor(true, 0, 0, true));
        assertEquals(0.35, Radiation.exposureFactor(false, 1, 0, true), 1e-12);
        assertEquals(0.35 * 0.55, Radiation.exposureFactor(false, 2, 0, false), 1e-12);
        assertEquals(0.35 * 0.5, Radiation.exposureFactor(false, 1, 3, false), 1e-12);
        assertEquals(0.002, Radiation.exposureFactor(false, 4, 60, false));
    }

    @Test
    void sicknessStageBounds() {
        // Each bound is the inclusive start of the next stage: just below 0.1 is stage 0, 0.1 is
        // stage 1, and 4.0 and up is stage 5.
        double[] bounds = {0.1, 0.5, 1.0, 2.0, 4.0};
        assertEquals(0, Radiation.sicknessStage(0.0));
        for (int i = 0; i < bounds.length; i++) {
            assertEquals(i, Radiation.sicknessStage(Math.nextDown(bounds[i])));
            assertEquals(i + 1, Radiation.sicknessStage(bounds[i]));
        }
    }

    @Test
    void effectiveDoseDecaysWhileTotalStays() {
        Radiation.DoseTracker t = new Radiation.DoseTracker();
        // A rate of 1.0e6 over 3600.0 adds 1.0 Sv to both totals; a further 720.0 with no rate
        // halves only the effective dose, and reset zeroes the total.
        t.accumulate(1.0e6, 3600.0);
        assertEquals(1.0, t.totalSv(), 1e-9);
        assertEquals(1.0, t.effectiveSv(), 1e-9);
        t.accumulate(0.0, 720.0);
        assertEquals(0.5, t.effectiveSv(), 1e-9);
        assertEquals(1.0, t.totalSv(), 1e-9);
        t.reset();
        assertEquals(0.0, t.totalSv());
    }

    @Test
    void poissonIsZeroForNonPositiveLambda() {
        SplittableRandom rng = new SplittableRandom(1L);
        assertEquals(0, Radiation.poisson(0.0, rng));
        assertEquals(0, Radiation.poisson(-3.0, rng));
        double sum = 0;
        // With λ = 4, the mean of 2000 seeded draws must fall within 0.3 of 4.
        for (int i = 0; i < 2000; i++) sum += Radiation.poisson(4.0, rng);
        assertEquals(4.0, sum / 2000, 0.3);
    }
}
