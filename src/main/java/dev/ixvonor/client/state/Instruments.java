package dev.ixvonor.client.state;

import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.content.ModItems;
import dev.ixvonor.net.ScenarioRequestPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_310;

/**
 * Decides whether instrument readouts need the matching item on the player, based on the
 * configured instrument mode and on whether a connected server runs scenarios.
 */
@Environment(EnvType.CLIENT)
public final class Instruments {

    private Instruments() {}

    /** True when connected to a server that accepts scenario requests. */
    public static boolean serverRunsScenarios() {
        // Checked first so the property overrides any server, even one that accepts requests.
        if (Boolean.getBoolean("ixvonor.localonly")) {
            return false; // system property forces scenarios to run locally
        }
        var mc = class_310.method_1551();
        // Needs both a live connection and a registered payload channel; a server without the
        // channel counts as not running scenarios.
        return mc.method_1562() != null
                && ClientPlayNetworking.canSend(ScenarioRequestPayload.TYPE);
    }

    private static boolean itemsRequired() {
        // AUTO requires items only when a server runs the scenario, so solo play shows readouts
        // freely.
        return switch (TwilightConfig.get().instrumentMode()) {
            case ALWAYS -> false;
            case ITEMS -> true;
            case AUTO -> serverRunsScenarios();
        };
    }

    /** Whether the dosimeter readout is available: no items required, or a Geiger counter is carried. */
    public static boolean dosimeterAvailable() {
        return !itemsRequired() || carries(ModItems.GEIGER_COUNTER);
    }

    /** Whether the thermometer readout is available: no items required, or a thermometer is carried. */
    public static boolean thermometerAvailable() {
        return !itemsRequired() || carries(ModItems.THERMOMETER);
    }

    /**
     * With no player yet, nothing is carried and readouts stay hidden when items are required.
     */
    private static boolean carries(class_1792 item) {
        var player = class_310.method_1551().field_1724;
        if (player == null) return false;
        class_1661 inv = player.method_31548();
        // Walks the inventory's slots, then checks the offhand separately below.
        for (int i = 0; i < inv.method_5439(); i++) {
            if (inv.method_5438(i).method_31574(item)) return true;
        }
        return player.method_6079().method_31574(item);
    }
}
