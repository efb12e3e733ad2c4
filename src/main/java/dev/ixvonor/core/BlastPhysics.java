package dev.ixvonor.core;

/**
 * Nuclear effects scaling.
 *
 * <p>Every function here is pure, side-effect free and keyed by yield (kilotons) and distance
 * (metres). Where a cube-root law is used, the cube root of <em>yield</em> is the similitude
 * variable.
 *
 * <p>Units: metres, seconds, kPa.
 */
public final class BlastPhysics {
    /**
     * Static functions only; never instantiated.
     */
    private BlastPhysics() {}

    /** m/s, sea level. */
    public static final double SPEED_OF_SOUND = 343.0;

    /** kPa. Overpressure is reported above this. */
    private static final double AMBIENT_KPA = 101.325;

    // ------------------------------------------------------------------
    // Fireball
    // ------------------------------------------------------------------

    /**
     * Fireball radius in metres: 55·Y^0.4, with the yield floored at 0.01 kt.
     */
    public static double fireballRadius(double yieldKt) {
        // The floor keeps zero or negative yields finite; 20 kt gives about 55·3.31 ≈ 182 m.
        return 55.0 * Math.pow(Math.max(yieldKt, 0.01), 0.4);
    }

    // ------------------------------------------------------------------
    // Cloud / mushroom
    // ------------------------------------------------------------------

    /**
     * Top of the mushroom cap, metres above the burst: a log-linear fit in yield,
     * never below 1.5 km.
     */
    public static double cloudTopHeight(double yieldKt) {
        // At 15 kt log10 is 1.18, so the top is 14 km; 1 kt gives about 3.8 km.
        double km = 14.0 + 8.67 * (Math.log10(Math.max(yieldKt, 0.01)) - 1.18);
        return Math.max(1.5, km) * 1000.0;
    }

    /**
     * Widest extent of the mushroom cap, metres: {@code 2.5·√(Y/15)} km, at least 0.3 km.
     */
    public static double cloudCapRadius(double yieldKt) {
        // 15 kt gives 2.5 km; 0 kt gives the 0.3 km floor.
        return Math.max(0.3, 2.5 * Math.sqrt(Math.max(yieldKt, 0.0) / 15.0)) * 1000.0;
    }

    // ------------------------------------------------------------------
    // Blast overpressure
    // ------------------------------------------------------------------

    /**
     * Peak side-on overpressure, kPa, at {@code distanceM} from a {@code yieldKt} burst.
     *
     * <p>A power law in the scaled distance Z = R / Y^(1/3), with Z floored at 20 and the
     * result capped at 20 000 kPa. Monotonic in distance.
     */
    public static double peakOverpressureKpa(double distanceM, double yieldKt) {
        // Distance is floored at 1 m and yield at 0.01 kt to avoid division by zero and
        // infinities.
        double scaled = Math.max(distanceM, 1.0) / Math.cbrt(Math.max(yieldKt, 0.01));
        // Flooring Z at 20 caps the close-in rise: Z = 20 gives 69·20^1.75 ≈ 12 600 kPa, below the
        // 20 000 cap.
        scaled = Math.max(scaled, 20.0);
        // 69 kPa (10 psi) at Z = 400, rising as Z shrinks.
        return Math.min(20_000.0, 69.0 * Math.pow(400.0 / scaled, 1.75));
    }

    /**
     * Incident shock speed, m/s: c·√(1 + 0.857·Δp / P0).
     */
    public static double shockSpeed(double overpressureKpa) {
        // At 101 kPa of overpressure the speed is about 343·√1.86 ≈ 468 m/s.
        return SPEED_OF_SOUND * Math.sqrt(1.0 + 0.857 * overpressureKpa / AMBIENT_KPA);
    }

    /** Arrival time of the blast wave at {@code distanceM}, seconds. */
    public static double shockArrivalSeconds(double distanceM, double yieldKt) {
        // The arrival time comes from ShockFront for this yield and distance.
        return ShockFront.build(yieldKt, distanceM).arrivalSeconds(distanceM);
    }

    // ------------------------------------------------------------------
    // Thermal (the "heat you can feel", and the flash)
    // ------------------------------------------------------------------

    /**
     * Incident thermal fluence at {@code distanceM}, joules per square centimetre.
     * <p>
     * 35% of the yield as thermal energy, spread over a sphere, with a 35 km e-folding
     * atmospheric transmission.
     */
    public static double thermalFluence(double distanceM, double yieldKt) {
        double d = Math.max(distanceM, 1.0);
        // 4.184e12 J per kiloton; negative yields give zero energy.
        double energyJ = 0.35 * Math.max(yieldKt, 0.0) * 4.184e12;
        double transmission = Math.exp(-d / 35_000.0);
        // Converts to centimetres so the result is in J/cm².
        double cm = d * 100.0;
        return energyJ * transmission / (4.0 * Math.PI * cm * cm);
    }

    /**
     * Flash brightness 0..1: {@code 1 − exp(−fluence / 0.4)}.
     */
    public static double flashBrightness(double distanceM, double yieldKt) {
        // A fluence of 0.4 J/cm² gives about 0.63.
        return 1.0 - Math.exp(-thermalFluence(distanceM, yieldKt) / 0.4);
    }

    /** Heat feel 0..1, saturating at a fluence of 5 J/cm². */
    public static double heatFeel(double distanceM, double yieldKt) {
        return MathUtil.saturate(thermalFluence(distanceM, yieldKt) / 5.0);
    }

    // ------------------------------------------------------------------
    // Audio
    // ------------------------------------------------------------------

    /**
     * The boom's loudness, 0..1, from the overpressure on a log scale: silent at 0.02 kPa,
     * full 3.2 decades above that.
     */
    public static double boomLoudness(double distanceM, double yieldKt) {
        // Silent only below 0.02 kPa; negative log values are clamped to 0 by saturate.
        double kpa = peakOverpressureKpa(distanceM, yieldKt);
        return MathUtil.saturate(Math.log10(kpa / 0.02) / 3.2);
    }

    /**
     * Ground shake 0..1 from the overpressure on a log scale: zero at 0.3 kPa, full 2.2 decades
     * above that.
     */
    public static double shakeStrength(double distanceM, double yieldKt) {
        double kpa = peakOverpressureKpa(distanceM, yieldKt);
        // The 0.01 floor keeps log10 finite should the pressure reach zero.
        return MathUtil.saturate(Math.log10(Math.max(kpa, 0.01) / 0.3) / 2.2);
    }
}
