// Stand-in for Fabric API's GameRuleFactory.
package net.fabricmc.fabric.api.gamerule.v1;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.class_1928;

public final class GameRuleFactory {
    private GameRuleFactory() {
    }

    public static class_1928.class_4314<class_1928.class_4310> createBooleanRule(boolean defaultValue) {
        return new class_1928.class_4314<>(BoolArgumentType.bool(), () -> new class_1928.class_4310(defaultValue));
    }

    /** An int rule whose value the command keeps within {@code min..max}. */
    public static class_1928.class_4314<class_1928.class_4312> createIntRule(int defaultValue, int min, int max) {
        return new class_1928.class_4314<>(IntegerArgumentType.integer(min, max), () -> new class_1928.class_4312(defaultValue));
    }
}
