// Stand-in for Minecraft's MobEntity (intermediary class_1308).
package net.minecraft;

/** A mob: goals (kept, not run), starting equipment, interaction and despawning. */
public abstract class class_1308 extends class_1309 {
    public final class_1355 field_6201 = new class_1355();

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        if (world != null && !world.field_9236) method_5959();
    }

    protected void method_5959() {
    }

    /** Readies a newly spawned mob: its starting equipment. */
    public void initialize(class_1266 difficulty, class_3730 reason) {
        method_5964(field_5974, difficulty);
    }

    protected void method_5964(class_5819 random, class_1266 difficulty) {
    }

    /** How likely the item in {@code slot} drops on death; death drops are not modelled here. */
    public void method_5946(class_1304 slot, float chance) {
    }

    /** Whether the mob may despawn once no player is near; {@code distanceSquared} is to the nearest player. */
    public boolean method_5974(double distanceSquared) {
        return true;
    }

    /** Removes the mob when it may despawn and no player is within 128 blocks. */
    public void checkDespawn(double distanceSquaredToNearestPlayer) {
        // No random despawn beyond 32 blocks here, unlike Minecraft.
        if (method_5974(distanceSquaredToNearestPlayer) && distanceSquaredToNearestPlayer > 128.0 * 128.0) discard();
    }

    /** A player's right click on the mob. */
    public class_1269 interact(class_1657 player, class_1268 hand) {
        // Minecraft handles leads first; here it goes straight to method_5992.
        return method_5992(player, hand);
    }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    protected class_3414 method_5994() {
        return null;
    }

    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133().add(class_5134.field_23716).add(class_5134.field_23719);
    }

    /** The plain mob spawn check: solid ground below. */
    public static boolean method_20636(class_1299<? extends class_1308> type, class_1937 world, class_3730 reason,
                                       class_2338 pos, class_5819 random) {
        return world.method_8320(pos.method_10074()).method_51367();
    }
}
