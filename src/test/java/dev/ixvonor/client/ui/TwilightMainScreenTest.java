/*
 * Drives the mod's settings screen through TestHost's typed commands and checks both the in-memory
 * TwilightConfig and the ixvonor.json written to the loader's config directory. Each step matches
 * screen text as a substring, so the wording and order of the page buttons are part of what is
 * tested.
 */
package dev.ixvonor.client.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.ixvonor.TestHost;
import dev.ixvonor.client.config.TwilightConfig;

import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TwilightMainScreenTest {

    /**
     * TwilightConfig.get() is shared state that the test edits directly, so it is reset after each
     * test to keep later tests on defaults.
     */
    @AfterEach
    void defaults() {
        TwilightConfig.reset();
    }

    /**
     * Re-reads the file on every call, so each assertion sees what was last written to disk, not a
     * cached copy.
     */
    private static JsonObject saved() throws Exception {
        return JsonParser.parseString(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("ixvonor.json")))
            .getAsJsonObject();
    }

    @Test
    void theMenuKeyOpensTheSettingsWhosePagesWriteSanitizeAndSaveTheConfig() throws Exception {
        TestHost.joinNewWorld();
        String menu = TestHost.type(".key K");
        assertTrue(menu.contains("Screen: Nuclear Winter: Settings\n  [Scenario]\n  [General]\n  [Visuals]\n  [Audio]\n"
            + "  [HUD]\n  [Accessibility]\n  [Performance]\n  [Reset to defaults]\n  [Done]\n"), menu);
        String page = TestHost.type(".click General");
        assertTrue(page.contains("Screen: General\n  [Effects: ON] - Turns all of the mod's"), page);
        assertTrue(page.contains("\n  [Intensity: 100%] (slider) - How strongly"), page);

        // One click each turns Effects off, moves Time scale to Realistic and raises Intensity by
        // one 5% step, from 100% to 105%.
        String changed = TestHost.type(".click Effects", ".click Time scale", ".click Intensity");
        assertTrue(changed.contains("[Effects: OFF]") && changed.contains("[Time scale: Realistic]")
            && changed.contains("[Intensity: 105%] (slider)"), changed);
        TwilightConfig config = TwilightConfig.get();
        assertFalse(config.enabled);
        assertEquals("realistic", config.timeScale);
        assertEquals(1.05, config.intensity, 1e-9);
        // Set out of range so the save on .esc has to clamp it: 9.0 is written as 2.0.
        config.hudScale = 9.0;
        TestHost.type(".esc");
        assertFalse(saved().get("enabled").getAsBoolean());
        assertEquals(2.0, saved().get("hudScale").getAsDouble());

        // Reset returns to the main settings screen and must both restore the defaults in memory
        // and save them, hence enabled is checked in the object and in the file.
        assertTrue(TestHost.type(".click Reset").contains("Screen: Nuclear Winter: Settings"));
        assertTrue(TwilightConfig.get().enabled);
        assertTrue(saved().get("enabled").getAsBoolean());
        assertTrue(TestHost.type(".click Done").contains("Closed Nuclear Winter: Settings"));
    }
}
