/*
 * Registers two mob types, the ash walker and the scavenger. Each has its own spawn group, a 0.6
 * by 1.95 box and its own id. init() then attaches their default attributes, placement checks and
 * natural biome spawns. Because the types are static fields, calling init() initialises the class
 * first, so both types are registered before init() uses them.
 */
package dev.ixvonor.content;

import dev.ixvonor.TwilightMod;
import dev.ixvonor.entity.AshWalker;
import dev.ixvonor.entity.Scavenger;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1588;
import net.minecraft.class_1972;
import net.minecraft.class_2378;
import net.minecraft.class_2902;
import net.minecraft.class_6908;
import net.minecraft.class_7923;
import net.minecraft.class_9169;

public final class ModEntities {
    private ModEntities() {}

    public static final class_1299<AshWalker> ASH_WALKER = class_2378.method_10230(class_7923.field_41177,
            TwilightMod.id("ash_walker"),
            class_1299.class_1300.method_5903(AshWalker::new, class_1311.field_6302).method_17687(0.6F, 1.95F)
                    .method_27299(8).method_5905("ash_walker"));

    public static final class_1299<Scavenger> SCAVENGER = class_2378.method_10230(class_7923.field_41177,
            TwilightMod.id("scavenger"),
            class_1299.class_1300.method_5903(Scavenger::new, class_1311.field_6294).method_17687(0.6F, 1.95F)
                    .method_27299(10).method_5905("scavenger"));

    public static void init() {
        FabricDefaultAttributeRegistry.register(ASH_WALKER, AshWalker.createAshAttributes());
        FabricDefaultAttributeRegistry.register(SCAVENGER, Scavenger.createScavengerAttributes());

        // Vanilla spawn rules: the ash walker uses the hostile-mob check, the scavenger the plain mob check.
        class_1317.method_20637(ASH_WALKER, class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1588::method_20680);
        // The two placement rules pass the same location and heightmap arguments and differ only
        // in the predicate.
        class_1317.method_20637(SCAVENGER, class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1308::method_20636);

        // Ash walkers across the overworld; scavengers in forest-tagged and two selected biomes.
        BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(),
                class_1311.field_6302, ASH_WALKER, 3, 1, 2);
        // A biome qualifies if it carries the tag or matches either key. The trailing numbers are
        // the weight and the minimum and maximum group size. Ash walkers above get weight 3 in
        // groups of 1 to 2, and scavengers get weight 2, always as a group of 1.
        BiomeModifications.addSpawn(
                BiomeSelectors.tag(class_6908.field_36515)
                        .or(BiomeSelectors.includeByKey(class_1972.field_9451, class_1972.field_35117)),
                class_1311.field_6294, SCAVENGER, 2, 1, 1);
    }
}
