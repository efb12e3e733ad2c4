// Stand-in for Minecraft's EntityModelLayers (intermediary class_5602): the layers the mod's renderers use.
package net.minecraft;

public final class class_5602 {
    private class_5602() {
    }

    /** The villager's body, which the scavenger's villager-like model is baked from. */
    public static final class_5601 field_27627 = new class_5601(class_2960.method_60656("villager"), "main");
    /** The zombie's body. */
    public static final class_5601 field_27638 = new class_5601(class_2960.method_60656("zombie"), "main");
    public static final class_5601 field_27642 = new class_5601(class_2960.method_60656("zombie"), "inner_armor");
    public static final class_5601 field_27643 = new class_5601(class_2960.method_60656("zombie"), "outer_armor");
}
