// Stand-in for Minecraft's CameraSubmersionType (intermediary class_5636).
package net.minecraft;

public enum class_5636 {
    /** In air: the camera is in no fluid (the stand-in world has none). */
    field_27888
}
