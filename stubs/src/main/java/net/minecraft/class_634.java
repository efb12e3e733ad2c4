// Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): the client end of the connection.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class class_634 {
    private final class_310 client;
    private class_3244 server;
    private boolean tradeOpen;
    private final CommandDispatcher<FabricClientCommandSource> clientCommands = new CommandDispatcher<>();

    public class_634(class_310 client) {
        this.client = client;
    }

    public void setServerHandler(class_3244 server) {
        this.server = server;
    }

    /** Lets mods register their client commands, as Fabric API does on joining a world. */
    public void registerClientCommands() {
        ClientCommandRegistrationCallback.EVENT.invoker().register(clientCommands, new class_7157() { });
    }

    /** A chat command: a client command runs here, as in Fabric; any other goes to the server. */
    public void method_45730(String command) {
        if (clientCommands.getRoot().getChild(command.split(" ", 2)[0]) == null) {
            // Hands the text straight to the server handler in the same process; Minecraft's
            // handler sends a command packet over the connection instead.
            server.onCommand(command);
            return;
        }
        FabricClientCommandSource source = new FabricClientCommandSource(client);
        try {
            clientCommands.execute(command, source);
        } catch (CommandSyntaxException e) {
            class_2170.showSyntaxError(e, source::sendError);
        } catch (RuntimeException e) {
            source.sendError(class_2561.method_43471("command.failed"));
        }
    }

    public void sendPayload(class_2960 id, byte[] bytes) {
        server.onCustomPayload(id, bytes);
    }

    public void useItem(class_1268 hand) {
        server.onUseItem(hand);
    }

    public void interactNearest() {
        server.onInteractNearest();
    }

    public void trade(int index) {
        server.onTrade(index);
    }

    public void closeMerchant() {
        tradeOpen = false;
        server.onCloseMerchant();
    }

    public boolean isTradeOpen() {
        return tradeOpen;
    }

    public void onGameMessage(class_2561 message, boolean overlay) {
        if (overlay) client.field_1705.setOverlayMessage(message);
        else client.field_1705.method_1743().addMessage(message);
    }

    public void onCustomPayload(class_2960 id, byte[] bytes) {
        ClientPlayNetworking.receive(id, bytes);
    }

    /**
     * Prints the name and offers to the console; no trade screen or screen handler is made, unlike
     * the game's client.
     */
    public void onOpenMerchant(class_2561 name, class_1916 offers) {
        tradeOpen = true;
        client.getConsole().println("[trade] " + name.getString());
        for (int i = 0; i < offers.size(); i++) {
            class_1914 offer = offers.get(i);
            client.getConsole().println("  " + i + ": " + offer.getFirstBuyItem().count() + " "
                    + new class_1799(offer.getFirstBuyItem().item()).getName().getString() + " -> "
                    + offer.getSellItem().getCount() + " " + offer.getSellItem().getName().getString()
                    + " (" + offer.getUses() + "/" + offer.getMaxUses() + " used)");
        }
    }
}
