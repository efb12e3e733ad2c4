// Stand-in for Minecraft's TutorialStep (intermediary class_1157).
package net.minecraft;

public enum class_1157 {
    /** No tutorial: the stand-in runs none. */
    field_5653
}
