// Stand-in for Minecraft's ActionResult (intermediary class_1269).
package net.minecraft;

public enum class_1269 {
    /** SUCCESS: the action happened and the arm swings. */
    field_5812,
    /** CONSUME: the action happened without a swing. */
    field_21466,
    /** PASS: nothing happened. */
    field_5811;

    public static class_1269 method_29236(boolean swingHand) {
        return swingHand ? field_5812 : field_21466;
    }
}
