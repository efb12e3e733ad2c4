package dev.ixvonor.core;

/**
 * Wind speed and direction from seeded noise: a slow base with gusts riding on it.
 */
public final class WindModel {

    private final long seed;

    public WindModel(long seed) {
        this.seed = seed;
    }

    /**
     * Instantaneous speed in m/s. {@code strength}, 0..1, raises both the base and the gusts.
     */
    public double speed(double seconds, double strength) {
        double s = MathUtil.saturate(strength);
        double base = 1.5 + 14.0 * s;
        // Slow envelope: the wind does not forget it was blowing a minute ago.
        double slow = Noise.fbm1(seed, seconds / 40.0, 3);
        // Gusts are positive excursions, so they read as pulses rather than wobble around the mean.
        double gust = Math.max(0.0, Noise.value1(seed + 17L, seconds / 3.5) - 0.25) * (4.0 + 22.0 * s);
        return Math.max(0.0, base * (1.0 + 0.5 * slow) + gust);
    }

    /** Direction in degrees: the prevailing bearing plus a slow excursion. */
    public double bearing(double seconds, double prevailingBearing) {
        // Not wrapped to 0..360, so callers get the raw sum.
        return prevailingBearing + 35.0 * Noise.fbm1(seed + 91L, seconds / 90.0, 2);
    }

    /** East/south components of a bearing + speed. */
    public double east(double speed, double bearingDegrees) {
        return Math.sin(Math.toRadians(bearingDegrees)) * speed;
    }

    public double south(double speed, double bearingDegrees) {
        // Negated so that bearing 0 gives a negative south component, which is wind toward the
        // north.
        return -Math.cos(Math.toRadians(bearingDegrees)) * speed;
    }
}
