// Stand-in for Minecraft's BlockTags (intermediary class_3481).
package net.minecraft;

public final class class_3481 {
    private class_3481() {
    }

    /** The ice blocks, on which SnowCover lays no snow; no block of the stand-in world is one. */
    public static final class_6862<class_2248> field_15467 =
            new class_6862<>(class_5321.ofRegistry(class_2960.method_60656("block")), class_2960.method_60656("ice"));
}
