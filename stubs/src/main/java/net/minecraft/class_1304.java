// Stand-in for Minecraft's EquipmentSlot (intermediary class_1304).
package net.minecraft;

public enum class_1304 {
    /** Main hand. */
    field_6173,
    /** Off hand. */
    field_6171,
    /** Feet. */
    field_6166,
    /** Legs. */
    field_6172,
    /** Chest. */
    field_6174,
    /** Head. */
    field_6169
}
