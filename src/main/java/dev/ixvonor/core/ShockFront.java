package dev.ixvonor.core;

/**
 * The blast wave as a table of <em>arrival times</em> against distance. The front slows as its
 * overpressure fades, so arrival time is integrated from the local shock speed rather than taken
 * as distance divided by a constant.
 */
public final class ShockFront {

    /** Points on the arrival curve. */
    private static final int STEPS = 512;

    /** {@code radii[i]} is metres out, and {@code times[i]} is when the front reaches it. */
    private final double[] radii = new double[STEPS + 1];
    private final double[] times = new double[STEPS + 1];

    private ShockFront() {}

    /**
     * Integrates arrival time outward in equal steps up to {@code maxRangeM}.
     *
     * @param maxRangeM how far to follow the front; at least 10 m.
     */
    public static ShockFront build(double yieldKt, double maxRangeM) {
        ShockFront f = new ShockFront();
        // The floor keeps dr positive; a zero or negative range would leave every radius at 0.
        double range = Math.max(maxRangeM, 10.0);
        double dr = range / STEPS;
        double t = 0.0;
        for (int i = 1; i <= STEPS; i++) {
            // Speed is sampled at the middle of each step, which is more accurate than sampling at
            // either end.
            double mid = (i - 0.5) * dr;
            double speed = BlastPhysics.shockSpeed(BlastPhysics.peakOverpressureKpa(mid, yieldKt));
            // Time is the sum of dr / speed over the steps, so slower far-out steps add more time
            // than near ones.
            t += dr / speed;
            f.radii[i] = i * dr;
            f.times[i] = t;
        }
        return f;
    }

    public double maxRange() {return radii[STEPS];}

    /** Seconds after detonation at which the front reaches {@code distanceM}. */
    public double arrivalSeconds(double distanceM) {
        return interpolate(radii, times, distanceM);
    }

    /** How far out the front is at the given time. */
    public double radiusAt(double seconds) {
        return interpolate(times, radii, seconds);
    }

    private double interpolate(double[] xs, double[] ys, double x) {
        if (x <= xs[0]) return ys[0];
        if (x >= xs[STEPS]) {
            // Past the end of the table the front is treated as moving at the speed of sound.
            double extra = x - xs[STEPS];
            // The direction of the lookup is told apart by array identity, so callers must pass
            // the fields themselves, not copies.
            boolean xIsRadius = xs == radii;
            return ys[STEPS] + (xIsRadius ? extra / BlastPhysics.SPEED_OF_SOUND
                    : extra * BlastPhysics.SPEED_OF_SOUND);
        }
        // Binary search for the segment containing x.
        int lo = 0;
        int hi = STEPS;
        while (hi - lo > 1) {
            int mid = (lo + hi) >>> 1;
            if (xs[mid] <= x) lo = mid; else hi = mid;
        }
        // A zero span can only come from equal neighbouring entries; the lower y is returned
        // instead of dividing by zero.
        double span = xs[hi] - xs[lo];
        return span <= 0.0 ? ys[lo] : MathUtil.lerp(ys[lo], ys[hi], (x - xs[lo]) / span);
    }
}
