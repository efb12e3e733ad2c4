package dev.ixvonor.core;

/**
 * Maps game time to a {@link WinterSnapshot}, with the scenario's {@link TimeScale} applied.
 * Pure and side-effect-free.
 *
 * <p>Fire, fallout and soot are three views of the same burst, and every cooling number derives
 * from the single {@code soot} value.
 */
public final class Timeline {

    /** Fallout decay window: two weeks. */
    private static final double FALLOUT_WINDOW_HOURS = 14 * 24.0;
    /** Hours after the burst at which the fallout decay clock starts. */
    private static final double FALLOUT_ARRIVAL_HOURS = 0.5;

    private Timeline() {}

    public static double effectiveDays(ScenarioSpec spec, double daysSinceStart) {
        if (spec.startsInWinter()) {
            // Skip firestorm and fallout and begin just past the soot peak.
            return spec.timeScale().sootPeakDays + 0.5 + Math.max(0.0, daysSinceStart);
        }
        return daysSinceStart;
    }

    public static WinterSnapshot at(ScenarioSpec spec, double days) {
        TimeScale ts = spec.timeScale();
        // Endless freezes the clock just past the soot peak.
        if (spec.endless() && days > ts.sootPeakDays + 1.0) days = ts.sootPeakDays + 1.0;
        if (days < 0.0) return WinterSnapshot.CLEAR;

        double fireEnd = ts.firestormEndDays;
        // Fire fades smoothly across the firestorm window rather than stopping at its end.
        double fire = spec.hasStrike()
                ? (1.0 - MathUtil.smoothstep(0.1 * fireEnd, fireEnd, days)) * spec.fireStrength() : 0.0;

        double fallout = 0.0, ashfall = 0.0, blackRain = 0.0;
        if (spec.hasStrike() && days >= ts.falloutStartDays) {
            double window = ts.falloutEndDays - ts.falloutStartDays;
            // Progress is not capped at 1, so past the window the dose clock keeps running while
            // the ashfall factor stays at 0.
            double progress = Math.max(0.0, (days - ts.falloutStartDays) / window);
            // The decay clock is anchored at arrival, H+0.5h, and runs across the fallout window.
            double hours = FALLOUT_ARRIVAL_HOURS + progress * FALLOUT_WINDOW_HOURS;
            double rel = FalloutPhysics.relativeDoseRate(hours, FALLOUT_ARRIVAL_HOURS);
            fallout = spec.falloutIntensity() * rel;
            ashfall = spec.falloutIntensity() * Math.pow(rel, 0.35)
                    * (1.0 - MathUtil.smoothstep(0.7, 1.0, progress));
            // Black rain is a short bell early in the fallout window.
            double rainBell = MathUtil.smoothstep(0.02, 0.12, progress)
                    * (1.0 - MathUtil.smoothstep(0.2, 0.5, progress));
            blackRain = spec.falloutIntensity() * rainBell;
        }

        // Soot starts rising halfway through the firestorm window, so it overlaps both fire and
        // fallout.
        double rise = MathUtil.smoothstep(0.5 * fireEnd, ts.sootPeakDays, days);
        double decay = 1.0 - MathUtil.smoothstep(ts.plateauEndDays, ts.recoveryEndDays, days);
        // Raising decay to 1.5 makes the recovery tail fall faster than a plain smoothstep.
        double shape = rise * Math.pow(decay, 1.5);
        double soot = shape * spec.severity();
        // At full soot the sun dims by 93 %, never to zero.
        double sunDimming = 0.93 * Math.pow(soot, 0.9); // never full darkness
        double tempDrop = spec.maxTempDropC() * shape;
        // Snow begins at soot 0.12 and is full by 0.6.
        double snow = MathUtil.smoothstep(0.12, 0.6, soot);
        double wind = MathUtil.saturate(0.2 + 0.45 * soot + 0.3 * fallout + 0.1 * fire);
        return new WinterSnapshot(phaseAt(spec, days), days,
                fire, fallout, ashfall, blackRain, soot, sunDimming, tempDrop, snow, wind);
    }

    public static WinterPhase phaseAt(ScenarioSpec spec, double days) {
        TimeScale ts = spec.timeScale();
        if (days < 0.0) return WinterPhase.CLEAR;
        // Strike-free scenarios skip the fire and fallout phases and go straight to soot.
        if (spec.hasStrike() && days < ts.firestormEndDays) return WinterPhase.FIRESTORM;
        if (spec.hasStrike() && days < ts.falloutEndDays) return WinterPhase.FALLOUT;
        if (days < ts.sootPeakDays) return WinterPhase.SOOT;
        // Endless never leaves deep winter once past the soot peak.
        if (days < ts.plateauEndDays || spec.endless()) return WinterPhase.DEEP_WINTER;
        if (days < ts.recoveryEndDays) return WinterPhase.RECOVERY;
        return WinterPhase.CLEAR;
    }
}
