// Stand-in for Minecraft's DataConfiguration (intermediary class_7712): which data packs a world uses.
package net.minecraft;

public final class class_7712 {
    /** The vanilla data only. */
    public static final class_7712 field_40260 = new class_7712();

    private class_7712() {
    }
}
