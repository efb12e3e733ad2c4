package dev.ixvonor.core;

/**
 * Fallout time history. Dose rate decays with the power-law exponent of -1.2 after arrival.
 */
public final class FalloutPhysics {
    /**
     * Static functions only; never instantiated.
     */
    private FalloutPhysics() {}

    /**
     * Relative dose rate (fraction of the strike's peak) at {@code hoursSinceBurst}.
     *
     * @param arrivalHours t₀ — hours after the burst before deposition starts.
     * @return 0 before arrival, then ramping in and decaying as t^-1.2 behind it.
     */
    public static double relativeDoseRate(double hoursSinceBurst, double arrivalHours) {
        // The zero check uses the unfloored arrival time, so deposition starts exactly at
        // arrivalHours.
        if (hoursSinceBurst < arrivalHours) return 0.0;
        // t0 is floored at 15 minutes so the power law never divides by zero.
        double arrival = Math.max(arrivalHours, 0.25);
        // Deposition ramps in over 0.1 h (6 minutes).
        double ramp = MathUtil.smoothstep(arrivalHours, arrivalHours + 0.1, hoursSinceBurst);
        // Normalised to 1 at the arrival time, then decaying as t^-1.2.
        return ramp * Math.pow(Math.max(hoursSinceBurst, arrival) / arrival, -1.2);
    }

    /**
     * How long a strike's fallout takes to arrive at {@code distanceM}, in hours.
     */
    public static double arrivalHours(double distanceM) {
        // 900 s base delay plus transport at 12 m/s.
        return (900.0 + distanceM / 12.0) / 3600.0;
    }

    /**
     * The radioactive plume's footprint off the downwind axis — a Gaussian band with a 22° sigma.
     * 1.0 dead on the plume line, falling off crosswind.
     *
     * @param offAxisDegrees how far off the deposition line the column is, in degrees.
     */
    public static double plumeFactor(double offAxisDegrees) {
        // Matches the 22° sigma used to roll plume offsets in ScenarioPreset.
        double sigma = 22.0;
        double g = Math.exp(-0.5 * (offAxisDegrees / sigma) * (offAxisDegrees / sigma));
        // At the 55° clamp limit g ≈ 0.044, so the 0.15 floor applies.
        return Math.max(0.15, g); // floored, never a hard cut-off
    }
}
