// Stand-in for Minecraft's BiomeKeys (intermediary class_1972).
package net.minecraft;

public final class class_1972 {
    private class_1972() {
    }

    /** Plains: the stand-in world's biome around spawn. */
    public static final class_5321<class_1959> field_9451 = key("plains");
    /** A second plains biome that the scavenger spawns in. */
    public static final class_5321<class_1959> field_35117 = key("sunflower_plains");
    /** Snowy plains: the stand-in world's cold biome, some way east of spawn. */
    public static final class_5321<class_1959> SNOWY_PLAINS = key("snowy_plains");

    private static class_5321<class_1959> key(String path) {
        return class_5321.method_29179(class_7924.field_41236, class_2960.method_60656(path));
    }
}
