// Stand-in for Minecraft's Formatting (intermediary class_124).
package net.minecraft;

public enum class_124 {
    /** Red, the colour of errors. */
    field_1061
}
