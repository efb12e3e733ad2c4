/*
 * Registers a single creative tab under the id ixvonor. Its title comes from a translation key,
 * its icon is a Geiger counter stack, and its entries are filled from ModItems.
 */
package dev.ixvonor.content;

import dev.ixvonor.TwilightMod;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

/** One tab, everything this mod adds, in one place. */
public final class ModCreativeTab {
    private ModCreativeTab() {}

    /**
     * The icon and entry lambdas touch ModItems only when they are invoked, not while TAB itself
     * is being registered.
     */
    public static final class_1761 TAB = class_2378.method_10230(class_7923.field_44687,
            TwilightMod.id("ixvonor"),
            FabricItemGroup.builder()
                    .method_47321(class_2561.method_43471("itemGroup.ixvonor"))
                    .method_47320(() -> new class_1799(ModItems.GEIGER_COUNTER))
                    .method_47317((params, output) -> {
                        // Entries go to the output in this order. An item added to ModItems does
                        // not appear in this tab unless it is also listed here.
                        output.method_45421(ModItems.GEIGER_COUNTER);
                        output.method_45421(ModItems.THERMOMETER);
                        output.method_45421(ModItems.IODINE_TABLETS);
                        output.method_45421(ModItems.CANNED_BEANS);
                        output.method_45421(ModItems.HAZMAT_HELMET);
                        output.method_45421(ModItems.HAZMAT_CHESTPLATE);
                        output.method_45421(ModItems.HAZMAT_LEGGINGS);
                        output.method_45421(ModItems.HAZMAT_BOOTS);
                        output.method_45421(ModItems.ASH_WALKER_SPAWN_EGG);
                        output.method_45421(ModItems.SCAVENGER_SPAWN_EGG);
                    })
                    .method_47324());

    public static void init() {}
}
