// Stand-in for Minecraft's BiomeTags (intermediary class_6908).
package net.minecraft;

public final class class_6908 {
    private class_6908() {
    }

    /** The forest biomes. */
    public static final class_6862<class_1959> field_36515 = new class_6862<>(class_7924.field_41236, class_2960.method_60656("is_forest"));
}
