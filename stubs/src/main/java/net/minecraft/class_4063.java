// Stand-in for Minecraft's CloudRenderMode (intermediary class_4063).
package net.minecraft;

/**
 * Minecraft's FAST mode is missing.
 */
public enum class_4063 {
    /** No clouds. */
    field_18162,
    /** Clouds at full detail, the default. */
    FANCY
}
