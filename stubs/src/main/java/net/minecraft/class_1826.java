// Stand-in for Minecraft's SpawnEggItem (intermediary class_1826).
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
    }

    /** Used on the ground two blocks ahead of the player: spawns one mob there. */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world instanceof class_3218 server) {
            double yaw = Math.toRadians(user.method_36454());
            int x = (int) Math.floor(user.method_23317() - Math.sin(yaw) * 2.0);
            int z = (int) Math.floor(user.method_23321() + Math.cos(yaw) * 2.0);
            // The mob spawns on top of the column two blocks ahead along the player's yaw. The
            // game spawns from a targeted block or fluid.
            type.method_47821(server, new class_2338(x, server.method_8624(class_2902.class_2903.field_13197, x, z), z), class_3730.SPAWN_EGG);
            if (!user.method_7337()) stack.decrement(1);
        }
        return class_1271.method_29237(stack, world.field_9236);
    }
}
