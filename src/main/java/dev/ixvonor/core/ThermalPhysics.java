package dev.ixvonor.core;

/**
 * The temperature you are actually standing in: biome mean, daily cycle, altitude and the
 * winter's drop, plus wind chill and the effects derived from it.
 */
public final class ThermalPhysics {

    /** Ticks in one Minecraft day. */
    private static final int DAY_TICKS = 24000;
    /** Height above which the altitude lapse applies. */
    private static final double SEA_LEVEL_Y = 63.0;

    private ThermalPhysics() {}

    /**
     * The expected mean for a biome temperature: linear, -10°C at 0 and 20°C at 1.
     */
    public static double biomeMeanC(double biomeTemperature) {
        // Not clamped, so biome temperatures above 1 or below 0 extrapolate linearly.
        return -10.0 + 30.0 * biomeTemperature;
    }

    /**
     * Ambient air temperature, °C: biome mean, one diurnal cycle damped by soot, an altitude
     * lapse, and the winter's temperature drop.
     */
    public static double ambientC(double biomeTemperature, double y, long dayTime,
                                  double temperatureDropC, double soot) {
        double mean = biomeMeanC(biomeTemperature);
        // Warmest at 8000 ticks, coldest at 20000, before dawn.
        double phase = ((dayTime % DAY_TICKS) - 8000.0) / DAY_TICKS * 2.0 * Math.PI;
        // Full soot damps the daily swing to a fifth.
        double swing = 4.5 * Math.cos(phase) * (1.0 - 0.8 * MathUtil.saturate(soot));
        // 0.015 °C per block above y 63; below sea level no warming is added.
        double lapse = Math.max(0.0, y - SEA_LEVEL_Y) * 0.015;
        return mean + swing - lapse - temperatureDropC;
    }

    /**
     * Environment Canada's wind chill index. Undefined above 10 C or below light wind, so those
     * cases return {@code airC} unchanged.
     *
     * @param windMs wind speed in m/s
     */
    public static double windChillC(double airC, double windMs) {
        double kmh = windMs * 3.6;
        // Below 4.8 km/h, about 1.33 m/s, and above 10 °C the formula is not applied.
        if (airC > 10.0 || kmh < 4.8) return airC;
        double v = Math.pow(kmh, 0.16);
        // Example: -10 °C at 20 km/h gives about -17.9 °C.
        return 13.12 + 0.6215 * airC - 11.37 * v + 0.3965 * airC * v;
    }

    /**
     * 0..1 frost build-up from the apparent temperature, saturating 25 C below freezing.
     */
    public static double frostLevel(double apparentC) {
        // Zero at or above 0 °C; reaches 1 at -25 °C.
        return MathUtil.saturate((0.0 - apparentC) / 25.0);
    }

    /** Whether breath shows in air this cold. */
    public static boolean breathVisible(double airC) {
        return airC < 6.0;
    }

    public static double toFahrenheit(double celsius) {
        return celsius * 1.8 + 32.0;
    }
}
