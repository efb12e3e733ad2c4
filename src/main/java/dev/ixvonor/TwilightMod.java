/*
 * Common entry point that registers effects, armor materials, items, entities and the creative tab
 * in that order. It then sets up game rules, common networking, server event hooks and a command,
 * and logs once everything is in place.
 */
package dev.ixvonor;

import dev.ixvonor.content.ModArmorMaterials;
import dev.ixvonor.content.ModCreativeTab;
import dev.ixvonor.content.ModEffects;
import dev.ixvonor.content.ModEntities;
import dev.ixvonor.content.ModItems;
import dev.ixvonor.net.Net;
import dev.ixvonor.server.NuclearCommand;
import dev.ixvonor.server.ServerEvents;
import dev.ixvonor.server.TwilightGameRules;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Common initializer: registers content, game rules, networking and server hooks. */
public final class TwilightMod implements ModInitializer {
    public static final String MOD_ID = "ixvonor";
    public static final Logger LOGGER = LoggerFactory.getLogger("Twilight at Noon");

    /**
     * Pairs MOD_ID as the namespace with the given path; AudioEngine builds its sound event ids
     * through this.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        ModEffects.init();
        ModArmorMaterials.init();
        ModItems.init();
        ModEntities.init();
        ModCreativeTab.init();
        TwilightGameRules.init();

        Net.registerCommon();
        ServerEvents.register();
        NuclearCommand.register();

        LOGGER.info("Twilight at Noon content loaded");
    }
}
