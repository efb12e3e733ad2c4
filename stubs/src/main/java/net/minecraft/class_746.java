// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): the local player on the client.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    public final class_634 field_3944;
    private final class_310 client;

    public class_746(class_310 client, class_638 world, GameProfile profile, class_634 networkHandler) {
        super(world, profile);
        this.client = client;
        this.field_3944 = networkHandler;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) client.field_1705.setOverlayMessage(message);
        else client.field_1705.method_1743().addMessage(message);
    }

    /**
     * Follows the server's player: position, inventory, equipment, health, hunger, game mode and
     * effects come from the server; where the player looks goes to it.
     */
    public void copyFrom(class_3222 player) {
        player.setYawAndPitch(method_36454(), method_36455());
        field_5982 = method_36454();
        field_6004 = method_36455();
        setPosition(player.method_23317(), player.method_23318(), player.method_23321());
        for (int i = 0; i < player.method_31548().method_5439(); i++) method_31548().setStack(i, player.method_31548().method_5438(i));
        method_31548().selectedSlot = player.method_31548().selectedSlot;
        for (class_1304 slot : class_1304.values()) {
            if (slot != class_1304.field_6173) method_5673(slot, player.method_6118(slot));
        }
        setGameMode(player.getGameMode());
        setHealth(player.method_6032());
        setFoodLevel(player.getFoodLevel());
        clearStatusEffects();
        for (class_1293 effect : player.getStatusEffects()) method_6092(effect.copy());
    }
}
