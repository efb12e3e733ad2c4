// Stand-in for Minecraft's Stats (intermediary class_3468).
package net.minecraft;

public final class class_3468 {
    private class_3468() {
    }

    /** Times talked to a villager or trader. */
    public static final class_2960 field_15384 = class_2960.method_60656("talked_to_villager");
}
