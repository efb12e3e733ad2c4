package dev.ixvonor.core;

/**
 * The whole winter at one instant. Snapshots can be blended with {@link #lerp} so values change
 * smoothly between updates.
 */
public record WinterSnapshot(
        WinterPhase phase,
        /** Game days since the strike; negative means the region is still clear. */
        double daysSince,
        double fire, double fallout, double ashfall, double blackRain,
        double soot, double sunDimming, double tempDropC, double snow, double wind) {

    /**
     * daysSince of -1 marks the region as still clear; every effect is zero.
     */
    public static final WinterSnapshot CLEAR =
            new WinterSnapshot(WinterPhase.CLEAR, -1.0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

    public WinterSnapshot lerp(WinterSnapshot to, double t) {
        // Phase is a discrete value, so it switches at the halfway point instead of being blended.
        return new WinterSnapshot(t < 0.5 ? phase : to.phase,
                MathUtil.lerp(daysSince, to.daysSince, t),
                MathUtil.lerp(fire, to.fire, t), MathUtil.lerp(fallout, to.fallout, t),
                MathUtil.lerp(ashfall, to.ashfall, t), MathUtil.lerp(blackRain, to.blackRain, t),
                MathUtil.lerp(soot, to.soot, t), MathUtil.lerp(sunDimming, to.sunDimming, t),
                MathUtil.lerp(tempDropC, to.tempDropC, t), MathUtil.lerp(snow, to.snow, t),
                MathUtil.lerp(wind, to.wind, t));
    }
}
