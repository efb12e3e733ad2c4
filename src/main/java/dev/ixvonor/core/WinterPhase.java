/*
 * Names each phase that a strike and its winter pass through, each carrying a lowercase id used
 * for lookup.
 */
package dev.ixvonor.core;

/** Where on the long arc a given instant sits. */
public enum WinterPhase {
    CLEAR("clear"),
    ALERT("alert"),
    INCOMING("incoming"),
    STRIKE("strike"),
    FIRESTORM("firestorm"),
    FALLOUT("fallout"),
    SOOT("soot"),
    DEEP_WINTER("deep_winter"),
    RECOVERY("recovery");

    public final String id;

    WinterPhase(String id) {
        this.id = id;
    }

    /**
     * Matches ids ignoring case; an unknown or null id falls back to CLEAR rather than failing.
     */
    public static WinterPhase byId(String id) {
        for (WinterPhase p : values()) if (p.id.equalsIgnoreCase(id)) return p;
        return CLEAR;
    }
}
