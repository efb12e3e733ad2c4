// Stand-in for Minecraft's Heightmap (intermediary class_2902).
package net.minecraft;

public final class class_2902 {
    private class_2902() {
    }

    /** Stand-in for Heightmap.Type. */
    public enum class_2903 {
        /** Motion blocking. */
        field_13197,
        /** Motion blocking, leaves aside. */
        field_13203
    }
}
