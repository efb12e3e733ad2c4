package dev.ixvonor.core;

/**
 * The state of a strike at one moment, as produced by {@link StrikeSequence#at(double)}.
 */
public record StrikeFrame(
        WinterPhase phase,
        /** Siren intensity, 0..1. */
        double siren,
        /** Missile progress toward detonation, or -1 when not in flight. */
        double missile,
        double flash,
        double afterglow,
        double heat,
        double fireball,
        double fireballHeat,
        double stemRise,
        double capSpread,
        double condensation,
        double skirt,
        double shockRadiusM,
        boolean shockArrived,
        /** Seconds since the blast reached you, or -1 before it has. */
        double secondsSinceArrival) {}
