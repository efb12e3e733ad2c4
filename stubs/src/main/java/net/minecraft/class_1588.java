// Stand-in for Minecraft's HostileEntity (intermediary class_1588).
package net.minecraft;

public abstract class class_1588 extends class_1308 {
    /** How far beyond its box a hostile mob reaches with its melee attack. */
    private static final double MELEE_REACH = 1.0;
    private int attackCooldown;

    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    /** Mob AI is not rebuilt: a hostile mob hits a survival player within reach once a second, as its melee attack would. */
    @Override
    public void tick() {
        super.tick();
        if (world.field_9236 || !method_5805()) return;
        if (attackCooldown > 0) {
            attackCooldown--;
            return;
        }
        for (class_1657 player : world.method_18467(class_1657.class, method_5829().method_1014(MELEE_REACH))) {
            if (!player.method_7337()) {
                method_6121(player);
                attackCooldown = 20;
                return;
            }
        }
    }

    /** The hostile spawn check; light is not modelled here, so it is the plain mob check. */
    public static boolean method_20680(class_1299<? extends class_1588> type, class_3218 world, class_3730 reason,
                                       class_2338 pos, class_5819 random) {
        return method_20636(type, world, reason, pos, random);
    }
}
