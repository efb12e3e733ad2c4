package dev.ixvonor.core;

/**
 * Deterministic seeded noise: the same seed and coordinates always give the same value.
 */
public final class Noise {
    /**
     * Static functions only; never instantiated.
     */
    private Noise() {}

    /** A well-mixed hash of {@code v}, uniform in [0, 1). */
    public static double hash01(long v) {
        // The top 53 bits fill a double's mantissa exactly, so the result is a multiple of 2^-53
        // below 1. The >>> keeps negative mixes non-negative.
        return (mix(v) >>> 11) * 0x1.0p-53;
    }

    /** Smooth 1-D value noise in [-1, 1]. */
    public static double value1(long seed, double x) {
        // Math.floor rather than a cast, so a negative x still gives f in [0, 1): -0.5 floors to
        // -1 and f is 0.5.
        long i = (long) Math.floor(x);
        double f = fade(x - i);
        return MathUtil.lerp(lattice(seed, i, 0, 0), lattice(seed, i + 1, 0, 0), f);
    }

    /** Fractal sum of {@code octaves} octaves of {@link #value1}, normalised into [-1, 1]. */
    public static double fbm1(long seed, double x, int octaves) {
        double sum = 0.0, amp = 1.0, norm = 0.0;
        for (int o = 0; o < octaves; o++) {
            // Each octave gets its own seed and half the amplitude. Three octaves weigh 1, 0.5 and
            // 0.25, and the sum is divided by 1.75. Zero or negative octaves give 0.
            sum += amp * value1(seed + o * 1013L, x);
            norm += amp;
            amp *= 0.5;
            x *= 2.0;
        }
        return norm > 0.0 ? sum / norm : 0.0;
    }

    /** Fractal sum of {@code octaves} octaves of 3-D value noise, normalised into [-1, 1]. */
    public static double fbm3(long seed, double x, double y, double z, int octaves) {
        double sum = 0.0, amp = 1.0, norm = 0.0;
        for (int o = 0; o < octaves; o++) {
            sum += amp * value3(seed + o * 1013L, x, y, z);
            norm += amp;
            amp *= 0.5;
            x *= 2.0;
            y *= 2.0;
            z *= 2.0;
        }
        return norm > 0.0 ? sum / norm : 0.0;
    }

    /** Trilinear value noise in [-1, 1], smoothed with the quintic fade. */
    private static double value3(long seed, double x, double y, double z) {
        long ix = (long) Math.floor(x), iy = (long) Math.floor(y), iz = (long) Math.floor(z);
        double fx = fade(x - ix), fy = fade(y - iy), fz = fade(z - iz);
        // Holds the x-then-y blend for the z plane and the z + 1 plane.
        double[] plane = new double[2];
        for (int dz = 0; dz < 2; dz++) {
            double a = MathUtil.lerp(lattice(seed, ix, iy, iz + dz), lattice(seed, ix + 1, iy, iz + dz), fx);
            double b = MathUtil.lerp(lattice(seed, ix, iy + 1, iz + dz), lattice(seed, ix + 1, iy + 1, iz + dz), fx);
            plane[dz] = MathUtil.lerp(a, b, fy);
        }
        return MathUtil.lerp(plane[0], plane[1], fz);
    }

    /** The value at a lattice point, in [-1, 1). */
    private static double lattice(long seed, long x, long y, long z) {
        // Long multiplication and addition wrap. The sum is mixed, XORed with the seed, and mixed
        // again in hash01.
        return hash01(seed ^ mix(x * 0x9E3779B97F4A7C15L + y * 0xC2B2AE3D27D4EB4FL + z * 0x165667B19E3779F9L)) * 2.0 - 1.0;
    }

    /**
     * 6t^5 - 15t^4 + 10t^3 gives 0 at 0, 0.5 at 0.5 and 1 at 1. Its first and second derivatives
     * are flat at both ends, so neighbouring cells join smoothly.
     */
    private static double fade(double t) {
        return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);
    }

    /** SplitMix64's finaliser. */
    private static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }
}
