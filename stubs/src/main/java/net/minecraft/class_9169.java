// Stand-in for Minecraft's SpawnLocationTypes (intermediary class_9169).
package net.minecraft;

public final class class_9169 {
    private class_9169() {
    }

    /** On the ground. */
    public static final class_9168 field_48745 = new class_9168() { };
}
