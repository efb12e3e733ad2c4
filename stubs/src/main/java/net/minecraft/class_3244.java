// Stand-in for Minecraft's ServerPlayNetworkHandler (intermediary class_3244): the server end of a player's connection.
package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

public class class_3244 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final class_634 client;

    public class_3244(MinecraftServer server, class_3222 player, class_634 client) {
        this.server = server;
        this.player = player;
        this.client = client;
    }

    public class_3222 method_32311() {
        return player;
    }

    /** A chat or action-bar message to the player. */
    public void sendMessage(class_2561 message, boolean overlay) {
        if (client != null) client.onGameMessage(message, overlay);
        else server.log("[to " + player.method_7334().name() + "] " + (overlay ? "[action bar] " : "") + message.getString());
    }

    /** Shows the player the merchant's offers, as the trade screen opening. */
    public void openMerchant(class_3988 merchant, class_2561 name) {
        if (client != null) client.onOpenMerchant(name, merchant.method_8264());
    }

    public void sendPayload(class_2960 id, byte[] bytes) {
        if (client != null) client.onCustomPayload(id, bytes);
    }

    /** A chat command from the client; it runs on the server thread. */
    public void onCommand(String command) {
        server.execute(() -> server.getCommandManager().execute(player.getCommandSource(), command));
    }

    /** A custom payload from the client. */
    public void onCustomPayload(class_2960 id, byte[] bytes) {
        ServerPlayNetworking.receive(player, id, bytes);
    }
}
