package dev.ixvonor.core;

/**
 * How compressed the long-term curve is. The day fields are in game days.
 */
public enum TimeScale {

    /** The shortest curve. */
    CINEMATIC("cinematic", 0.05, 0.02, 0.25, 0.4, 1.5, 4.0, 0.25, 45.0),
    /** The default, returned by {@link #byId} for unknown ids. */
    COMPRESSED("compressed", 0.6, 0.07, 2.5, 5.0, 45.0, 140.0, 0.5, 100.0),
    /** The longest curve, with the real blast-wave delay. */
    REALISTIC("realistic", 0.5, 0.04, 5.0, 20.0, 365.0, 3650.0, 1.0, 100.0);

    public final String id;
    public final double firestormEndDays;
    public final double falloutStartDays;
    public final double falloutEndDays;
    public final double sootPeakDays;
    public final double plateauEndDays;
    public final double recoveryEndDays;
    /**
     * Multiplier applied to the real delay before the blast wave reaches the player.
     */
    public final double delayScale;
    /**
     * Seconds for the plume to reach its top once the fireball has flashed.
     */
    public final double cloudGrowthSeconds;

    TimeScale(String id, double firestormEndDays, double falloutStartDays, double falloutEndDays,
              double sootPeakDays, double plateauEndDays, double recoveryEndDays,
              double delayScale, double cloudGrowthSeconds) {
        this.id = id;
        this.firestormEndDays = firestormEndDays;
        this.falloutStartDays = falloutStartDays;
        this.falloutEndDays = falloutEndDays;
        this.sootPeakDays = sootPeakDays;
        this.plateauEndDays = plateauEndDays;
        this.recoveryEndDays = recoveryEndDays;
        this.delayScale = delayScale;
        this.cloudGrowthSeconds = cloudGrowthSeconds;
    }

    public static TimeScale byId(String id) {
        // Case-insensitive match; a null or unknown id falls through to COMPRESSED.
        for (TimeScale t : values()) if (t.id.equalsIgnoreCase(id)) return t;
        return COMPRESSED;
    }
}
