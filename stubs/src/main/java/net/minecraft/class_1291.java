// Stand-in for Minecraft's StatusEffect (intermediary class_1291).
package net.minecraft;

public class class_1291 {
    private final class_4081 category;

    protected class_1291(class_4081 category, int color) {
        // The colour is dropped; Minecraft keeps it.
        this.category = category;
    }

    /** Whether {@link #method_5572} runs this tick, given the remaining duration. */
    public boolean method_5552(int duration, int amplifier) {
        return false;
    }

    /** The effect's work on one tick; false removes the effect. */
    public boolean method_5572(class_1309 entity, int amplifier) {
        return true;
    }

    public class_4081 getCategory() {
        return category;
    }
}
