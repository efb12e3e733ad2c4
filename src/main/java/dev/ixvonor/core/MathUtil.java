package dev.ixvonor.core;

/**
 * Small numeric helpers shared by core, server and client. Pure and side-effect free.
 */
public final class MathUtil {
    /**
     * Static functions only; never instantiated.
     */
    private MathUtil() {}

    /** {@code v} limited to {@code lo..hi}. */
    public static double clamp(double v, double lo, double hi) {
        // A NaN fails v < lo and Math.min keeps it, so NaN comes back as NaN; with lo above hi the
        // result is lo or hi, never v.
        return v < lo ? lo : Math.min(v, hi);
    }

    /** Float form, so float callers keep a float result. */
    public static float clamp(float v, float lo, float hi) {
        return v < lo ? lo : Math.min(v, hi);
    }

    /** {@code a} at t = 0, {@code b} at t = 1; not clamped. */
    public static double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }

    /** Clamped to 0..1. */
    public static double saturate(double v) {
        return clamp(v, 0.0, 1.0);
    }

    /** Hermite step: 0 at or below {@code edge0}, 1 at or above {@code edge1}, smooth between. */
    public static double smoothstep(double edge0, double edge1, double x) {
        double t = saturate((x - edge0) / (edge1 - edge0));
        // Worked values: t = 0.25 gives 0.0625 * 2.5 = 0.15625, and t = 0.5 gives 0.5.
        return t * t * (3.0 - 2.0 * t);
    }

    /** An angle in degrees wrapped into [-180, 180). */
    public static double wrapDegrees(double deg) {
        // % keeps the sign of deg, so d starts in (-360, 360). For example, -190 becomes 170, and
        // 540 becomes 180 and then -180.
        double d = deg % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }
}
