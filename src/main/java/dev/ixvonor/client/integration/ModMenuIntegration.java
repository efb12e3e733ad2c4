/*
 * Registers TwilightMainScreen as the Mod Menu config screen factory, so the mod's settings entry
 * opens that screen.
 */
package dev.ixvonor.client.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.ixvonor.client.ui.TwilightMainScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Exposes the in-game settings from the Mod Menu list.
 */
@Environment(EnvType.CLIENT)
public final class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu passes the parent screen to the factory, so TwilightMainScreen needs a
        // constructor taking that one screen argument.
        return TwilightMainScreen::new;
    }
}
