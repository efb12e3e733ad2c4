package dev.ixvonor.core;

import java.util.random.RandomGenerator;

/**
 * Radiation dose-rate model and Geiger-counter click statistics.
 *
 * <p><em>Dose rate</em> and <em>dose</em> are different things and are treated as such. Rate is
 * what the counter shows; dose is what the body accumulates.
 */
public final class Radiation {
    /**
     * Static functions only; never instantiated.
     */
    private Radiation() {}

    /**
     * Natural background dose rate, µSv/h.
     */
    public static final double BACKGROUND_USV_H = 0.12;

    /** Counts per minute per µSv/h for the modelled tube. */
    private static final double CPM_PER_USV_H = 350.0;

    /** Hard ceiling on the click stream, per second. */
    public static final double MAX_CLICKS_PER_SECOND = 90.0;

    /**
     * Peak dose rate in µSv/h for a fallout intensity: 3 Sv/h at intensity 1, scaling with
     * {@code intensity²}. The intensity is clamped to 0..1.
     */
    public static double peakDoseRateUsvH(double falloutIntensity) {
        // Intensity 0.5 gives 0.75 Sv/h, a quarter of the peak.
        double i = MathUtil.saturate(falloutIntensity);
        return 3.0e6 * i * i;
    }

    /**
     * Exposure factor applied to the dose rate.
     *
     * @param openSky            whether the player can see the sky
     * @param coverBlocks        solid blocks overhead (only meaningful when not openSky)
     * @param depthBelowSurface  blocks below the surface; halves the exposure every three blocks
     * @param precipitating      rain or snow; raises the exposure under open sky only
     */
    public static double exposureFactor(boolean openSky, int coverBlocks, double depthBelowSurface,
                                        boolean precipitating) {
        // Always at least 0.002, whatever the cover and depth.
        double f;
        if (openSky) {
            // Precipitation under open sky makes it worse.
            f = precipitating ? 1.3 : 1.0;
        } else {
            // The first roof block gives 0.35, each further block another factor of 0.55.
            f = 0.35 * Math.pow(0.55, Math.max(0, coverBlocks - 1));
        }
        // Three blocks deep halves the exposure; six blocks quarter it.
        if (depthBelowSurface > 0.0) {
            // Half per three blocks of depth.
            f *= Math.pow(0.5, depthBelowSurface / 3.0);
        }
        // Two roof blocks give 0.35·0.55 ≈ 0.19.
        return Math.max(f, 0.002);
    }

    /**
     * Expected Geiger clicks per second at a given dose rate, background included and capped at
     * {@link #MAX_CLICKS_PER_SECOND}.
     */
    public static double clicksPerSecond(double doseRateUsvH) {
        // Background alone gives 0.12·350/60 = 0.7 cps; the 90 cap is reached near 15.3 µSv/h.
        double cps = (BACKGROUND_USV_H + Math.max(0.0, doseRateUsvH)) * CPM_PER_USV_H / 60.0;
        return Math.min(cps, MAX_CLICKS_PER_SECOND);
    }

    /**
     * Poisson sample: number of discrete events expected, λ = {@code lambda}.
     * <p>
     * Knuth's method for small λ, normal approximation from λ = 30 up.
     *
     * @param lambda expected event count for this window. Non-positive returns 0.
     */
    public static int poisson(double lambda, RandomGenerator rng) {
        // Also returns 0 for NaN, since the comparison below fails and the loop runs once.
        if (lambda <= 0.0) return 0;
        if (lambda < 30.0) {
            // Knuth's method multiplies uniforms until the product falls below e^-λ; the count
            // minus one is the sample.
            double limit = Math.exp(-lambda);
            double p = 1.0;
            int k = 0;
            do {
                k++;
                p *= rng.nextDouble();
            } while (p > limit);
            return k - 1;
        }
        // The normal approximation can go negative, so the result is floored at 0.
        return (int) Math.max(0, Math.round(lambda + Math.sqrt(lambda) * rng.nextGaussian()));
    }

    // ------------------------------------------------------------------
    // Dose
    // ------------------------------------------------------------------

    /** Half-life of the effective dose, seconds (12 minutes). */
    private static final double HALF_LIFE_SECONDS = 12.0 * 60.0;

    /**
     * Per-player accumulated dose: a running total, plus an effective dose that recovers with
     * a 12-minute half-life.
     */
    public static final class DoseTracker {
        /**
         * Decays over time; drives the sickness stage.
         */
        private double effectiveSv;
        /**
         * Only ever grows until reset.
         */
        private double totalSv;

        /** Advance by {@code dtSeconds} at the given dose rate. */
        public void accumulate(double doseRateUsvH, double dtSeconds) {
            // 1 Sv/h (1e6 µSv/h) for 3600 s adds 1 Sv.
            double sv = doseRateUsvH * 1e-6 * dtSeconds / 3600.0;
            totalSv += sv;
            // The existing dose decays before this step's dose is added, so the new dose is not
            // decayed in the same step.
            effectiveSv = effectiveSv * Math.pow(0.5, dtSeconds / HALF_LIFE_SECONDS) + sv;
        }

        /** The recovering effective dose, Sv. */
        public double effectiveSv() {
            return effectiveSv;
        }

        /** Total accumulated dose, Sv. */
        public double totalSv() {
            return totalSv;
        }

        public void reset() {
            effectiveSv = 0.0;
            totalSv = 0.0;
        }
    }

    /**
     * Discrete acute-sickness stage 0..5 from the effective dose in Sv.
     */
    public static int sicknessStage(double effectiveSv) {
        // Bounds are exclusive upward: exactly 0.1 Sv is stage 1 and exactly 4 Sv is stage 5.
        if (effectiveSv < 0.1) return 0;
        if (effectiveSv < 0.5) return 1;
        if (effectiveSv < 1.0) return 2;
        if (effectiveSv < 2.0) return 3;
        if (effectiveSv < 4.0) return 4;
        return 5;
    }

    /** Formats a dose rate in Sv/h, mSv/h or µSv/h. */
    public static String formatDoseRate(double usvPerHour) {
        // Uses the default locale, so the decimal separator can vary.
        if (usvPerHour >= 1.0e6) return String.format("%.2f Sv/h", usvPerHour / 1.0e6);
        if (usvPerHour >= 1000.0) return String.format("%.2f mSv/h", usvPerHour / 1000.0);
        return String.format("%.2f µSv/h", usvPerHour);
    }
}
