// Stand-in for Minecraft's DamageSource (intermediary class_1282).
package net.minecraft;

public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_1297 attacker;

    public class_1282(class_6880<class_8110> type) {
        this(type, null);
    }

    public class_1282(class_6880<class_8110> type, class_1297 attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    /** A mob's melee hit. */
    public static class_1282 mobAttack(class_1309 attacker) {
        class_6880<class_8110> type = attacker.method_37908().method_30349().method_30530(class_7924.field_42534)
                .method_40290(class_5321.method_29179(class_7924.field_42534, class_2960.method_60656("mob_attack")));
        return new class_1282(type, attacker);
    }

    /** The death message of {@code killed}, as the game shows it in chat. */
    public class_2561 getDeathMessage(class_1309 killed) {
        String key = "death.attack." + type.comp_349().msgId();
        // No .item or .player variants here, unlike Minecraft.
        return attacker == null ? class_2561.method_43469(key, killed.method_5476())
                : class_2561.method_43469(key, killed.method_5476(), attacker.method_5476());
    }
}
