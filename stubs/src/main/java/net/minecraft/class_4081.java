// Stand-in for Minecraft's StatusEffectCategory (intermediary class_4081).
package net.minecraft;

public enum class_4081 {
    /** Beneficial. */
    field_18271,
    /** Harmful. */
    field_18272,
    /** Neutral. */
    field_18273
}
