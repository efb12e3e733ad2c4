// Stand-in for Minecraft's GeneratorOptions (intermediary class_5285).
package net.minecraft;

import java.util.OptionalLong;

public record class_5285(long seed, boolean generateStructures, boolean bonusChest) {
    /** A typed seed: a number as it is, other text by its hash; blank text gives none. */
    public static OptionalLong method_46720(String text) {
        String s = text.strip();
        if (s.isEmpty()) return OptionalLong.empty();
        try {
            return OptionalLong.of(Long.parseLong(s));
        } catch (NumberFormatException e) {
            return OptionalLong.of(s.hashCode());
        }
    }
}
