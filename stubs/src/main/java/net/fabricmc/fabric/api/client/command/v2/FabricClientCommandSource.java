// Stand-in for Fabric API's FabricClientCommandSource: the source of a client command.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_124;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Fabric API declares this as an interface, but this stub is a concrete class wrapping the client.
 */
public final class FabricClientCommandSource implements class_2172 {
    private final class_310 client;

    public FabricClientCommandSource(class_310 client) {
        this.client = client;
    }

    public void sendFeedback(class_2561 message) {
        client.field_1705.method_1743().addMessage(message);
    }

    public void sendError(class_2561 message) {
        sendFeedback(class_2561.method_43470("").method_10852(message).method_27692(class_124.field_1061));
    }

    @Override
    public boolean method_9259(int level) {
        return client.method_1576() != null && client.method_1576().getPermissionLevel(client.field_1724.method_7334()) >= level;
    }
}
