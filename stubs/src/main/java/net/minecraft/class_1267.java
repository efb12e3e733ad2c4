// Stand-in for Minecraft's Difficulty (intermediary class_1267).
package net.minecraft;

public enum class_1267 {
    /** Peaceful. */
    field_5801,
    /** Normal. */
    field_5802
}
