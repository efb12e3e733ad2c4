// Stand-in for Minecraft's Items (intermediary class_1802): the vanilla items the mod names.
package net.minecraft;

public final class class_1802 {
    private class_1802() {
    }

    /** Yellow wool. */
    public static final class_1792 field_19048 = register("yellow_wool");
    /** The villager spawn egg. */
    public static final class_1792 field_8086 = register("villager_spawn_egg");
    /** Rotten flesh. */
    public static final class_1792 field_8511 = register("rotten_flesh");
    /** Snowball. */
    public static final class_1792 field_8543 = register("snowball");
    /** Emerald. */
    public static final class_1792 field_8687 = register("emerald");

    /**
     * Default settings, so snowballs stack to 64 here, not the game's 16.
     */
    private static class_1792 register(String path) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(path),
                new class_1792(new class_1792.class_1793()));
    }
}
