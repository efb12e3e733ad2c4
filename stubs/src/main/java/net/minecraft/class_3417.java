// Stand-in for Minecraft's SoundEvents (intermediary class_3417): the vanilla sounds the mod names.
package net.minecraft;

public final class class_3417 {
    private class_3417() {
    }

    /** Putting on leather armour. */
    public static final class_6880<class_3414> field_14581 = new class_6880<>(null, of("item.armor.equip_leather"));
    /** A wandering trader trading. */
    public static final class_3414 field_14933 = of("entity.wandering_trader.trade");
    /** A wandering trader's idle sound. */
    public static final class_3414 field_15175 = of("entity.wandering_trader.ambient");
    /** A wandering trader hurt. */
    public static final class_3414 field_15139 = of("entity.wandering_trader.hurt");
    /** A wandering trader dying. */
    public static final class_3414 field_15225 = of("entity.wandering_trader.death");

    private static class_3414 of(String path) {
        return class_3414.method_47908(class_2960.method_60656(path));
    }
}
