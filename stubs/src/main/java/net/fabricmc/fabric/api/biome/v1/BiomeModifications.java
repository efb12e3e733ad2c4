// Stand-in for Fabric API's BiomeModifications.
package net.fabricmc.fabric.api.biome.v1;

import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_1311;

public final class BiomeModifications {
    private BiomeModifications() {
    }

    /** Adds a natural spawn to the selected biomes. Natural spawning is not rebuilt on the stand-in. */
    public static void addSpawn(Predicate<BiomeSelectionContext> selector, class_1311 group,
                                class_1299<?> type, int weight, int minGroupSize, int maxGroupSize) {
    }
}
