// Stand-in for Minecraft's Blocks (intermediary class_2246): the blocks of the flat stand-in world.
package net.minecraft;

public final class class_2246 {
    private class_2246() {
    }

    public static final class_2248 AIR = new class_2248(false);
    public static final class_2248 STONE = new class_2248(true);
    public static final class_2248 GRASS_BLOCK = new class_2248(true);
    /** Blocks SnowCover leaves bare or counts as snow already; none is in the stand-in world. */
    public static final class_2248 field_10477 = new class_2248(false);
    public static final class_2248 field_10491 = new class_2248(false);
    public static final class_2248 field_27879 = new class_2248(false);
}
