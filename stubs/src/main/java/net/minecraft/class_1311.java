// Stand-in for Minecraft's SpawnGroup (intermediary class_1311).
package net.minecraft;

public enum class_1311 {
    /** Monsters. */
    field_6302,
    /** Creatures. */
    field_6294,
    MISC
}
