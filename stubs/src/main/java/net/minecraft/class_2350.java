// Stand-in for Minecraft's Direction (intermediary class_2350): only its Axis.
package net.minecraft;

public final class class_2350 {
    private class_2350() {
    }

    /** Stand-in for Direction.Axis. */
    public enum class_2351 {
        /** X. */
        field_11048,
        /** Y. */
        field_11052,
        /** Z. */
        field_11051
    }
}
