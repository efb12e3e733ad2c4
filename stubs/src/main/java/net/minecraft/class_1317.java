// Stand-in for Minecraft's SpawnRestriction (intermediary class_1317).
package net.minecraft;

public final class class_1317 {
    private class_1317() {
    }

    /** Where and when a type may spawn naturally. Natural spawning is not rebuilt on the stand-in. */
    public static <T extends class_1308> void method_20637(class_1299<T> type, class_9168 location,
                                                          class_2902.class_2903 heightmap, class_4306<T> predicate) {
    }

    /** Stand-in for SpawnRestriction.SpawnPredicate. */
    @FunctionalInterface
    public interface class_4306<T extends class_1297> {
        boolean test(class_1299<T> type, class_3218 world, class_3730 reason, class_2338 pos, class_5819 random);
    }
}
