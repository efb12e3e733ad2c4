package dev.ixvonor.core;

/**
 * A strike as a function of seconds, both signs: negative during the countdown, positive after
 * detonation. Everything is derived from the constructor arguments, with no randomness, so the
 * same time always yields the same frame.
 */
public final class StrikeSequence {

    /** Seconds of full siren before the incoming phase begins. */
    public static final double ALERT_SECONDS = 14.0;

    /** Seconds of the incoming phase before detonation. */
    public static final double INCOMING_SECONDS = 9.0;

    private final double yieldKt;
    private final double distanceM;
    private final TimeScale scale;
    private final ShockFront shock;
    private final double flashBrightness;
    private final double heatFeel;
    private final double shakeStrength;
    /** Wall-clock seconds until the blast wave reaches you, after the {@link TimeScale} compression. */
    private final double arrivalSeconds;
    /** Seconds of simulation elapsed per second shown. */
    private final double clockScale;

    public StrikeSequence(double yieldKt, double distanceM, TimeScale scale) {
        this.yieldKt = yieldKt;
        this.distanceM = distanceM;
        this.scale = scale;
        // The table reaches at least 25 % past the player so their arrival time comes from the
        // table, not the sound-speed tail.
        this.shock = ShockFront.build(yieldKt, Math.max(distanceM * 1.25, 2000.0));
        this.flashBrightness = BlastPhysics.flashBrightness(distanceM, yieldKt);
        this.heatFeel = BlastPhysics.heatFeel(distanceM, yieldKt);
        this.shakeStrength = BlastPhysics.shakeStrength(distanceM, yieldKt);
        double real = shock.arrivalSeconds(distanceM);
        // Scaled by the time scale, then clamped so the wait is neither instant nor endless.
        this.arrivalSeconds = MathUtil.clamp(real * scale.delayScale, 1.5, 90.0);
        // Maps shown seconds to physical seconds, so the drawn front reaches distanceM exactly
        // when arrived turns true. For example, 6 s real with delayScale 0.5 gives a 3 s wait and
        // a clock scale of 2.
        this.clockScale = real / arrivalSeconds;
    }

    public double arrivalSeconds() {return arrivalSeconds;}

    public double flashBrightness() {return flashBrightness;}

    public double cloudTopHeightM() {return BlastPhysics.cloudTopHeight(yieldKt);}

    public double cloudCapRadiusM() {return BlastPhysics.cloudCapRadius(yieldKt);}

    public double fireballRadiusM() {return BlastPhysics.fireballRadius(yieldKt);}

    public double boomLoudness() {return BlastPhysics.boomLoudness(distanceM, yieldKt);}

    /** Seconds the strike phase lasts before the firestorm phase takes over. */
    public double durationSeconds() {return scale.cloudGrowthSeconds * 1.6;}

    public StrikeFrame at(double t) {
        double growth = scale.cloudGrowthSeconds;

        // Before -9 s is the alert; the siren ramps up from -29 s to full at -23 s and holds until
        // the incoming phase.
        if (t < -INCOMING_SECONDS) {
            double siren = t > -29.0
                    ? MathUtil.smoothstep(-29.0, -23.0, t)
                    : 0.0;
            return new StrikeFrame(WinterPhase.ALERT, siren, -1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                    0.0, 0.0, 0.0, false, -1.0);
        }
        if (t < 0.0) {
            // Runs from 0 at -9 s to just under 1 at detonation.
            double p = (t + INCOMING_SECONDS) / INCOMING_SECONDS;
            return new StrikeFrame(WinterPhase.INCOMING, 1.0, p, 0.0, 0.0, 0.0, 0.0,
                    0.0, 0.0, 0.0, 0.0, 0.0, 0.0, false, -1.0);
        }

        // Detonation.
        double rise = MathUtil.smoothstep(0.0, 0.12, t);
        // The frame always uses the double flash; flashAt can also be called with false.
        double flash = flashAt(t, true);
        // The sky stays lit after the flash and dims over the following minute.
        double afterglow = flashBrightness * 0.22 * rise * Math.exp(-t / 14.0);
        // Heat fades out between 1.5 and 4.5 s.
        double heat = heatFeel * rise * (1.0 - MathUtil.smoothstep(1.5, 4.5, t));

        double fireball = 1.0 - Math.exp(-t / 0.7);
        double fireballHeat = Math.exp(-t / 10.0);
        double stem = 1.0 - Math.exp(-t / (growth / 3.2));
        double cap = MathUtil.smoothstep(growth * 0.04, growth * 0.9, t);
        double condensation = MathUtil.smoothstep(0.8, 1.4, t) * (1.0 - MathUtil.smoothstep(3.5, 7.0, t));
        double skirt = MathUtil.smoothstep(0.5, 14.0, t) * (1.0 - 0.5 * MathUtil.smoothstep(60.0, 240.0, t));

        // Radius is read in physical time, so it matches the compressed arrival time rather than
        // the real one.
        double radius = shock.radiusAt(t * clockScale);
        boolean arrived = t >= arrivalSeconds;
        double since = arrived ? t - arrivalSeconds : -1.0;

        // With the compressed default of 100 s growth, the strike phase ends at 160 s.
        WinterPhase phase = t < durationSeconds() ? WinterPhase.STRIKE : WinterPhase.FIRESTORM;
        return new StrikeFrame(phase, 0.0, -1.0, flash, afterglow, heat, fireball, fireballHeat, stem, cap,
                condensation, skirt, radius, arrived, since);
    }

    /**
     * The flash as a luminance: a quick rise, an exponential fade, and optionally a dip around
     * 0.55 s that makes it a double flash.
     */
    public double flashAt(double t, boolean doubleFlash) {
        if (t < 0.0) return 0.0;
        double rise = MathUtil.smoothstep(0.0, 0.12, t);
        double decay = Math.exp(-Math.max(0.0, t - 0.12) / 1.3);
        double dip = doubleFlash ? 1.0 - 0.4 * bump(t, 0.55, 0.18) : 1.0;
        return flashBrightness * rise * decay * dip;
    }

    /**
     * Camera shake, decaying from the moment the blast reaches you; louder booms ring longer.
     */
    public double shakeAt(double secondsSinceArrival) {
        if (secondsSinceArrival < 0.0) return 0.0;
        double attack = MathUtil.smoothstep(0.0, 0.15, secondsSinceArrival);
        // The decay constant runs from 1.6 s for a silent boom to 4.0 s at loudness 1.
        return shakeStrength * attack * Math.exp(-secondsSinceArrival / (1.6 + 2.4 * boomLoudness()));
    }

    private static double bump(double x, double center, double halfWidth) {
        double d = (x - center) / halfWidth;
        return Math.exp(-d * d);
    }
}
