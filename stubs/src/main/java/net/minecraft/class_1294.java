// Stand-in for Minecraft's StatusEffects (intermediary class_1294): the vanilla effects the mod gives.
package net.minecraft;

public final class class_1294 {
    private class_1294() {
    }

    /** Slowness. */
    public static final class_6880<class_1291> field_5909 = register("slowness", class_4081.field_18272, 0x8BAFE0);
    /** Weakness. */
    public static final class_6880<class_1291> field_5911 = register("weakness", class_4081.field_18272, 0x484D48);

    /**
     * No attribute modifiers, unlike Minecraft's slowness and weakness.
     */
    private static class_6880<class_1291> register(String path, class_4081 category, int color) {
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60656(path), new class_1291(category, color));
    }
}
