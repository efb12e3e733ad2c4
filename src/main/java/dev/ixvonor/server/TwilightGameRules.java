/*
 * Registers two game rules when the class loads: whether radiation sickness applies, default true,
 * and the integer dose speed, 1 to 600, default 30.
 */
package dev.ixvonor.server;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.minecraft.class_1928;

public final class TwilightGameRules {
    private TwilightGameRules() {}

    public static final class_1928.class_4313<class_1928.class_4310> RADIATION_DAMAGE =
            GameRuleRegistry.register("twilightRadiationDamage", class_1928.class_5198.field_24094,
                    GameRuleFactory.createBooleanRule(true));

    public static final class_1928.class_4313<class_1928.class_4312> RADIATION_SPEED =
            GameRuleRegistry.register("twilightRadiationSpeed", class_1928.class_5198.field_24094,
                    GameRuleFactory.createIntRule(30, 1, 600));

    /**
     * Calling this empty method loads the class, which runs the registrations above.
     */
    public static void init() {}
}
