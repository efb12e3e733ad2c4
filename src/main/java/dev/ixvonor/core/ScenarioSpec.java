package dev.ixvonor.core;

/**
 * Everything describing a scenario, as pure immutable data.
 *
 * <p>{@link ScenarioPreset#generate} is pure in {@code seed}, so the same seed reproduces the
 * same roll.
 */
public record ScenarioSpec(
        String presetId,
        long seed,
        double yieldKt,
        /** Distance to the primary strike, metres. */
        double distanceM,
        double bearingDeg,
        double windBearingDeg,
        double burstHeightM,
        int distantStrikes,
        /** The primary strike's deposit intensity. */
        double falloutIntensity,
        double severity,
        double maxTempDropC,
        boolean startsInWinter,
        boolean endless,
        TimeScale timeScale
) {

    /** True when a strike will ever actually occur in the scenario. */
    public boolean hasStrike() {
        // Yield and winter start are both checked; neither alone guarantees a strike.
        return yieldKt > 0 && !startsInWinter;
    }

    /**
     * Fire strength of the primary strike: 0 without a strike, otherwise 0.25 plus 0.75 times
     * the flash brightness at the player's distance.
     */
    public double fireStrength() {
        // A yield of 0 or less means no fire, even with a distance set.
        if (yieldKt <= 0) return 0.0;
        return 0.25 + 0.75 * BlastPhysics.flashBrightness(distanceM, yieldKt);
    }

    /** Same scenario at a different time scale, one field changed and nothing else derived. */
    public ScenarioSpec withTimeScale(TimeScale scale) {
        return new ScenarioSpec(presetId, seed, yieldKt, distanceM, bearingDeg, windBearingDeg,
                burstHeightM, distantStrikes, falloutIntensity, severity, maxTempDropC,
                startsInWinter, endless, scale);
    }

    /**
     * The same scenario with its primary strike replaced.
     */
    public ScenarioSpec withStrike(double newYieldKt, double newDistanceM, double newBearingDeg) {
        // Fallout intensity and burst height are kept from the old strike, not recalculated for
        // the new yield or distance.
        return new ScenarioSpec(presetId, seed, newYieldKt, newDistanceM, newBearingDeg,
                windBearingDeg, burstHeightM, distantStrikes, falloutIntensity, severity,
                maxTempDropC, startsInWinter, endless, timeScale);
    }
}
