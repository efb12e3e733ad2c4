/*
 * Registers ten items through one helper, in field order, when the class initialises: two
 * instruments, two foods, four hazmat armour pieces and two spawn eggs. The fields read
 * ModEffects, ModArmorMaterials and ModEntities, so those classes, and their registrations, are
 * initialised before the items that depend on them are built.
 */
package dev.ixvonor.content;

import dev.ixvonor.TwilightMod;
import dev.ixvonor.item.GeigerCounterItem;
import dev.ixvonor.item.ThermometerItem;

import net.minecraft.class_1293;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_4174;
import net.minecraft.class_7923;

public final class ModItems {
    private ModItems() {}

    public static final class_1792 GEIGER_COUNTER = register("geiger_counter",
            new GeigerCounterItem(new class_1792.class_1793().method_7889(1)));

    public static final class_1792 THERMOMETER = register("thermometer",
            new ThermometerItem(new class_1792.class_1793().method_7889(1)));

    /** No nutrition, always edible and quick to eat; grants the iodine shield for 10 minutes. */
    public static final class_1792 IODINE_TABLETS = register("iodine_tablets", new class_1792(new class_1792.class_1793()
            .method_19265(new class_4174.class_4175().method_19238(0).method_19237(0.0F)
                    .method_19240().method_19241()
                    .method_19239(new class_1293(ModEffects.IODINE_SHIELD, 12000, 0), 1.0F)
                    .method_19242())));

    /** Shelf-stable food. */
    public static final class_1792 CANNED_BEANS = register("canned_beans", new class_1792(new class_1792.class_1793()
            .method_19265(new class_4174.class_4175().method_19238(6).method_19237(0.6F).method_19242())));

    /**
     * Each piece pairs the HAZMAT material with its slot and takes durability from that slot's
     * method_56690 with the same factor, 18, so the pieces differ only by slot. The slot constants
     * are the defence-map keys, giving 1 for the helmet, 3 for the chestplate, 2 for the leggings
     * and 1 for the boots.
     */
    public static final class_1792 HAZMAT_HELMET = register("hazmat_helmet", new class_1738(ModArmorMaterials.HAZMAT,
            class_1738.class_8051.field_41934, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41934.method_56690(18))));
    public static final class_1792 HAZMAT_CHESTPLATE = register("hazmat_chestplate", new class_1738(ModArmorMaterials.HAZMAT,
            class_1738.class_8051.field_41935, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41935.method_56690(18))));
    public static final class_1792 HAZMAT_LEGGINGS = register("hazmat_leggings", new class_1738(ModArmorMaterials.HAZMAT,
            class_1738.class_8051.field_41936, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41936.method_56690(18))));
    public static final class_1792 HAZMAT_BOOTS = register("hazmat_boots", new class_1738(ModArmorMaterials.HAZMAT,
            class_1738.class_8051.field_41937, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41937.method_56690(18))));

    /**
     * The two hex values are the egg's two colours. Reading ModEntities.ASH_WALKER here
     * initialises ModEntities, so the entity type is registered before the egg is built.
     */
    public static final class_1792 ASH_WALKER_SPAWN_EGG = register("ash_walker_spawn_egg",
            new class_1826(ModEntities.ASH_WALKER, 0x8B8782, 0xE8742C, new class_1792.class_1793()));
    public static final class_1792 SCAVENGER_SPAWN_EGG = register("scavenger_spawn_egg",
            new class_1826(ModEntities.SCAVENGER, 0x6E6A3A, 0x9AA0A6, new class_1792.class_1793()));

    /**
     * Registers the item under the mod's namespaced id and returns it, so each field holds the
     * registered instance.
     */
    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, TwilightMod.id(name), item);
    }

    /**
     * Calling it only triggers class initialisation, which runs all of the registrations above.
     */
    public static void init() {}
}
