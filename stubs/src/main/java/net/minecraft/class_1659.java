// Stand-in for Minecraft's ChatVisibility (intermediary class_1659).
package net.minecraft;

public enum class_1659 {
    /** The visibility the mod sets, also the default here. */
    field_7538
}
