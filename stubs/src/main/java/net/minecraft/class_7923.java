// Stand-in for Minecraft's Registries (intermediary class_7923): the static registries.
package net.minecraft;

public final class class_7923 {
    private class_7923() {
    }

    public static final class_2378<class_1291> field_41174 = create("mob_effect");
    public static final class_2378<class_1299<?>> field_41177 = create("entity_type");
    public static final class_2378<class_1792> field_41178 = create("item");
    public static final class_2378<class_1761> field_44687 = create("item_group");
    public static final class_2378<class_1741> field_48976 = create("armor_material");

    private static <T> class_2378<T> create(String id) {
        return new class_2378<>(class_5321.ofRegistry(class_2960.method_60656(id)));
    }
}
