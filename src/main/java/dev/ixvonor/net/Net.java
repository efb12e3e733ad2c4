package dev.ixvonor.net;

import dev.ixvonor.server.ScenarioManager;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Registers the scenario payload types and the server-side handler for scenario requests.
 */
public final class Net {
    private Net() {
    }

    /**
     * Both payload types must be registered before the receiver and before any send, or the codec
     * lookup fails.
     */
    public static void registerCommon() {
        PayloadTypeRegistry.playS2C().register(ScenarioSyncPayload.TYPE, ScenarioSyncPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ScenarioRequestPayload.TYPE, ScenarioRequestPayload.CODEC);

        // The receiver runs on the network thread, so nothing touches game state until it is
        // handed to the server.
        ServerPlayNetworking.registerGlobalReceiver(ScenarioRequestPayload.TYPE, (payload, context) -> {
            class_3222 player = context.player();
            // permission is checked on the server thread before the request is handled
            context.server().execute(() -> {
                // Unpermitted senders get an action-bar message and the request is dropped.
                if (!ScenarioManager.mayControl(player)) {
                    player.method_7353(
                            class_2561.method_43471("ixvonor.msg.no_permission"), true);
                    return;
                }
                ScenarioManager.handleRequest(player, payload);
            });
        });
    }
}
