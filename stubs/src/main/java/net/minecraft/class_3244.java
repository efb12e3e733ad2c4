// Stand-in for Minecraft's ServerPlayNetworkHandler (intermediary class_3244): the server end of a player's connection.
package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

public class class_3244 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final class_634 client;
    /** How far the player reaches to right-click a mob. */
    private static final double REACH = 3.0;
    private class_3988 merchant;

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
        this.merchant = merchant;
        if (client != null) client.onOpenMerchant(name, merchant.method_8264());
    }

    /** The player uses the item in {@code hand}, unless the item is cooling down. */
    public void onUseItem(class_1268 hand) {
        server.execute(() -> {
            class_1799 stack = player.method_5998(hand);
            if (stack.method_7960() || player.method_7357().isCoolingDown(stack.getItem())) return;
            class_1271<class_1799> result = stack.getItem().method_7836(player.method_51469(), player, hand);
            if (result.value() != stack) player.setStackInHand(hand, result.value());
        });
    }

    /** The player right-clicks the nearest mob within reach. */
    public void onInteractNearest() {
        server.execute(() -> {
            class_1308 nearest = null;
            for (class_1308 mob : player.method_51469().method_18467(class_1308.class, player.method_5829().method_1014(REACH))) {
                if (nearest == null || mob.getPos().squaredDistanceTo(player.getPos()) < nearest.getPos().squaredDistanceTo(player.getPos())) {
                    nearest = mob;
                }
            }
            if (nearest != null) nearest.interact(player, class_1268.field_5808);
        });
    }

    /** The player makes trade {@code index} of the open trade screen: pays, receives the goods, and the merchant counts the use. */
    public void onTrade(int index) {
        server.execute(() -> {
            if (merchant == null || index < 0 || index >= merchant.method_8264().size()) return;
            class_1914 offer = merchant.method_8264().get(index);
            // Only the first price counts; a Minecraft offer may also ask a second item, which is
            // neither checked nor taken here.
            class_9306 price = offer.getFirstBuyItem();
            if (offer.isDisabled() || player.method_31548().count(price.item()) < price.count()) {
                sendMessage(class_2561.method_43470("Trade " + index + " is not possible"), true);
                return;
            }
            // Paid at once here; in Minecraft choosing a trade only fills the slots, and paying
            // waits until the result is taken.
            player.method_31548().remove(price.item(), price.count());
            player.method_31548().insertStack(offer.getSellItem().copy());
            merchant.trade(offer);
            sendMessage(class_2561.method_43470("Traded " + price.count() + " ").method_10852(new class_1799(price.item()).getName())
                    .method_27693(" for " + offer.getSellItem().getCount() + " ").method_10852(offer.getSellItem().getName()), true);
        });
    }

    /** The trade screen is closed. */
    public void onCloseMerchant() {
        server.execute(() -> {
            if (merchant != null) merchant.method_8259(null);
            merchant = null;
        });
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
