// Stand-in for Minecraft's GameMode (intermediary class_1934).
package net.minecraft;

/**
 * Lacks Minecraft's adventure mode.
 */
public enum class_1934 {
    /** Survival. */
    field_9215,
    /** Creative. */
    field_9220,
    /** Spectator. */
    field_9219
}
