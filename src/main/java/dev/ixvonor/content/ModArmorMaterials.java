/*
 * Registers one armour material, HAZMAT, when the class is first initialised. It pairs a per-slot
 * defence map with the material's remaining values, and the four hazmat armour items in ModItems
 * use it as their material.
 */
package dev.ixvonor.content;

import dev.ixvonor.TwilightMod;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_2378;
import net.minecraft.class_3417;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

/** Armour materials added by this mod. */
public final class ModArmorMaterials {
    private ModArmorMaterials() {}

    /** Hazmat suit: light armour points, no toughness and no knockback resistance. */
    public static final class_6880<class_1741> HAZMAT = class_2378.method_47985(
            class_7923.field_48976, TwilightMod.id("hazmat"), new class_1741(
                    class_156.method_654(new EnumMap<>(class_1738.class_8051.class), defence -> {
                        // The keys are the same slot constants the hazmat items use. The boots get
                        // 1, the leggings 2, the chestplate 3 and the helmet 1. The field_48838
                        // entry has no item in this mod.
                        defence.put(class_1738.class_8051.field_41937, 1);
                        defence.put(class_1738.class_8051.field_41936, 2);
                        defence.put(class_1738.class_8051.field_41935, 3);
                        defence.put(class_1738.class_8051.field_41934, 1);
                        defence.put(class_1738.class_8051.field_48838, 3);
                    }),
                    12,
                    class_3417.field_14581,
                    () -> class_1856.method_8091(class_1802.field_19048),
                    List.of(new class_1741.class_9196(TwilightMod.id("hazmat"))),
                    0.0F,
                    0.0F));

    /**
     * The body does nothing. Calling it forces the class to initialise, which runs the
     * registration above.
     */
    public static void init() {}
}
