// Stand-in for Minecraft's EntityAttributes (intermediary class_5134).
package net.minecraft;

public final class class_5134 {
    private class_5134() {
    }

    /** Maximum health. */
    public static final class_6880<class_1320> field_23716 = of("max_health", 20.0);
    /** Movement speed. */
    public static final class_6880<class_1320> field_23719 = of("movement_speed", 0.7);
    /** Attack damage. */
    public static final class_6880<class_1320> field_23721 = of("attack_damage", 2.0);
    /** The zombie's chance to call reinforcements. */
    public static final class_6880<class_1320> field_23727 = of("spawn_reinforcements", 0.0);

    private static class_6880<class_1320> of(String path, double defaultValue) {
        return new class_6880<>(null, new class_1320("attribute.name.generic." + path, defaultValue));
    }
}
