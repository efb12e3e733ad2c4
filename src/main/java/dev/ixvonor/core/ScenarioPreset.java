package dev.ixvonor.core;

import java.util.SplittableRandom;

/**
 * Scenario archetypes. A preset is a distribution, not a list: yields are rolled uniformly in
 * log space and fallout intensity follows the plume model.
 */
public enum ScenarioPreset {
    /** A single 8–60 kt strike 5–14 km away. */
    DISTANT_STRIKE("distant_strike"),
    /** A 200–1200 kt strike 45–85 km away, with 2–4 distant strikes. */
    STRATEGIC("strategic"),
    /** A 500–1500 kt strike 60–110 km away, with 6–12 distant strikes. */
    FULL_EXCHANGE("full_exchange"),
    /** No strike; the world starts in winter. */
    ALREADY_WINTER("already_winter"),
    /** No strike, full severity, and the winter never ends. */
    ENDLESS_WINTER("endless_winter");

    /**
     * Lowercase key; byId matches it ignoring case.
     */
    public final String id;

    ScenarioPreset(String id) {
        this.id = id;
    }

    /**
     * Returns null for an unknown id, so callers must handle that.
     */
    public static ScenarioPreset byId(String id) {
        for (ScenarioPreset p : values()) {
            if (p.id.equalsIgnoreCase(id)) return p;
        }
        return null;
    }

    /**
     * Deterministic from the seed.
     */
    public ScenarioSpec generate(long seed, TimeScale timeScale) {
        // Every draw below comes from this one generator, so the same seed and preset give the
        // same spec; changing the order of draws changes all later values.
        SplittableRandom rng = new SplittableRandom(seed);

        // Drawn before the switch so every preset, winter ones included, uses the same sequence
        // here.
        double windFromDeg = rng.nextDouble(0.0, 360.0);
        // Plume offset: Gaussian with a 22° sigma, clamped to ±55°.
        double plumeOffsetDeg = clampAbs(gaussian(rng) * 22.0, 55.0);
        // Fallout travels downwind, 180° from the wind source, shifted by the plume offset.
        double fallDeg = MathUtil.wrapDegrees(windFromDeg + 180.0 + plumeOffsetDeg);
        double baseColumn = rng.nextDouble(0.65, 1.0);
        ScenarioSpec spec;

        switch (this) {
            case DISTANT_STRIKE -> {
                double kt = logUniform(rng, 8, 60);
                double distance = rng.nextDouble(5_000, 14_000);
                spec = build(seed, kt, distance, windFromDeg, fallDeg, plumeOffsetDeg, baseColumn,
                        0, rng.nextDouble(0.35, 0.5), rng.nextDouble(4.0, 6.5),
                        false, false, timeScale);
            }
            case STRATEGIC -> {
                double kt = logUniform(rng, 200, 1_200);
                double distance = rng.nextDouble(45_000, 85_000);
                spec = build(seed, kt, distance, windFromDeg, fallDeg, plumeOffsetDeg, baseColumn,
                        2 + rng.nextInt(3), rng.nextDouble(0.65, 0.8), rng.nextDouble(10.0, 14.0),
                        false, false, timeScale);
            }
            case FULL_EXCHANGE -> {
                double kt = logUniform(rng, 500, 1_500);
                double distance = rng.nextDouble(60_000, 110_000);
                spec = build(seed, kt, distance, windFromDeg, fallDeg, plumeOffsetDeg, baseColumn,
                        6 + rng.nextInt(7), rng.nextDouble(0.9, 1.0), rng.nextDouble(18.0, 24.0),
                        false, false, timeScale);
            }
            // Winter presets have no yield or distance, so hasStrike is false and fireStrength is
            // 0.
            case ALREADY_WINTER -> spec = new ScenarioSpec(id, seed,
                    0, 0, windFromDeg, fallDeg, 0, 0, 0, rng.nextDouble(0.8, 1.0),
                    rng.nextDouble(14.0, 20.0), true, false, timeScale);
            case ENDLESS_WINTER -> spec = new ScenarioSpec(id, seed,
                    0, 0, windFromDeg, fallDeg, 0, 0, 0, 1.0,
                    20.0, true, true, timeScale);
            default -> throw new IllegalStateException();
        }

        return spec;
    }

    /**
     * Shared builder for the three strike presets.
     */
    private ScenarioSpec build(long seed, double kt, double distance,
                               double windFromDeg, double fallDeg, double plumeOffsetDeg, double baseColumn,
                               int distantStrikes, double severity, double dropC,
                               boolean startsInWinter, boolean endless, TimeScale scale) {
        // Full fallout within a reach that scales with the cube root of yield, falling off beyond it.
        double reach = 25000.0 * Math.cbrt(kt / 20.0);
        // 20 kt reaches 25 km; at twice the reach the factor is 0.5^0.8 ≈ 0.57.
        double distFactor = distance <= reach ? 1.0 : Math.pow(reach / distance, 0.8);
        // Fallout stays within 0.2 to 1.0 however far or off-axis the strike is.
        double fallout = MathUtil.clamp(FalloutPhysics.plumeFactor(plumeOffsetDeg) * distFactor * baseColumn, 0.2, 1.0);
        // Surface burst from 100 kt up, otherwise an airburst at twice the fireball radius.
        double height = kt >= 100.0 ? 0.0 : BlastPhysics.fireballRadius(kt) * 2.0;

        return new ScenarioSpec(id, seed, kt, distance, windFromDeg, fallDeg, height,
                distantStrikes, fallout, severity, dropC, startsInWinter, endless, scale);
    }

    /** Log-uniform in [lo, hi]. */
    private static double logUniform(SplittableRandom rng, double lo, double hi) {
        // Uniform in log space, so 8 to 60 kt is as likely below 22 kt as above.
        return Math.exp(MathUtil.lerp(Math.log(lo), Math.log(hi), rng.nextDouble()));
    }

    /** Standard normal via Box-Muller. */
    private static double gaussian(SplittableRandom rng) {
        // The floor keeps log(u1) finite when the generator returns 0.
        double u1 = Math.max(rng.nextDouble(), 1e-12);
        double u2 = rng.nextDouble();
        return Math.sqrt(-2.0 * Math.log(u1)) * Math.cos(2.0 * Math.PI * u2);
    }

    private static double clampAbs(double v, double limit) {
        return MathUtil.clamp(v, -limit, limit);
    }
}
