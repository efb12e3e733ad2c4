/*
 * Drives the HUD through TestHost to check where the instrument readouts are drawn and when they
 * appear. Each test joins a world, changes the scenario, the inventory or the config, and then
 * reads either the .hud text or the last frame's draw list. The AfterEach undoes everything these
 * tests change so the next test starts clean: the running scenario, the ixvonor.localonly
 * property, the field_1842 flag, photo mode and the config.
 */
package dev.ixvonor.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvonor.TestHost;
import dev.ixvonor.client.config.TwilightConfig;

import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class HudRendererTest {

    @AfterEach
    void defaults() {
        TestHost.type("/twilight stop", ".wait 1");
        System.clearProperty("ixvonor.localonly");
        TestHost.client().field_1690.field_1842 = false;
        HudRenderer.photoMode = false;
        TwilightConfig.reset();
    }

    /**
     * Returns the first item in the last frame's draw list whose text ends with the suffix.
     * orElseThrow makes a missing readout fail the test at once rather than yield null.
     */
    private static class_332.Drawn drawn(String end) {
        return TestHost.client().getLastFrame().getDrawn().stream().filter(d -> d.what().endsWith(end)).findFirst().orElseThrow();
    }

    @Test
    void theInstrumentsShowTheirReadingsWhereTheHudSettingsPlaceThem() {
        TestHost.joinNewWorld();
        TestHost.type("/give @s ixvonor:thermometer", "/twilight start already_winter 4GKT-B2MW", ".wait 20");
        String hud = TestHost.type(".hud");
        // The thermometer shows Celsius to one decimal on the first line and a whole-degree FEELS
        // value on the second.
        assertTrue(hud.matches("-?\\d+\\.\\d°C\nFEELS -?\\d+°C\n"), hud);
        // With the default HUD settings, the first readout is drawn at 33, 10.
        assertEquals(33.0, drawn("°C").x(), 1e-4);
        assertEquals(10.0, drawn("°C").y(), 1e-4);

        // Opens the settings with K, clicks the HUD corner, HUD scale and Fahrenheit options once
        // each, then leaves both screens.
        TestHost.type(".key K", ".click HUD", ".click HUD corner", ".click HUD scale", ".click Fahrenheit", ".esc", ".esc");
        assertTrue(TestHost.type(".hud").matches("-?\\d+\\.\\d°F\nFEELS -?\\d+°F\n"));
        // Expected x is 427 - 123 - 6 + 27 × 1.1 = 327.7 and expected y is 6 + 4 × 1.1 = 10.4.
        // Only the 27 and the 4 are multiplied by the 1.1 scale.
        assertEquals(427 - 123 - 6 + 27 * 1.1, drawn("°F").x(), 1e-4);
        assertEquals(6 + 4 * 1.1, drawn("°F").y(), 1e-4);

        // Swaps the thermometer scenario for a distant strike, gives a Geiger counter, and waits
        // 400 so a dose reading is present.
        TestHost.type("/twilight stop", "/give @s ixvonor:geiger_counter", "/twilight jump distant_strike 4GKT-B2MW", ".wait 400");
        String dose = TestHost.type(".hud");
        assertTrue(dose.matches("[\\d.]+ m?Sv/h\nTOTAL [\\d.]+ m?Sv\n"), dose);
        // Counts the fill draws on the single row y = 6 + 27 × 1.1 = 35.7; exactly ten are
        // expected there.
        List<class_332.Drawn> scale = TestHost.client().getLastFrame().getDrawn().stream()
            .filter(d -> d.what().equals("fill") && Math.abs(d.y() - (6 + 27 * 1.1)) < 1e-4).toList();
        assertEquals(10, scale.size());
    }

    /** Which instruments the HUD shows once they have faded in or out. */
    private static String shown() {
        TestHost.type(".wait 14");
        String texts = String.join("\n", TestHost.client().getLastFrame().getTexts());
        // Yields "dosimeter", "thermometer", both in that order, or an empty string, judged by the
        // Sv/h and °C units in the frame's texts.
        return ((texts.contains("Sv/h") ? "dosimeter " : "") + (texts.contains("°C") ? "thermometer" : "")).strip();
    }

    @Test
    void instrumentsShowPastTheirThresholdsWithTheirItemsAndNeverInPhotoModeOrWithTheGuiHidden() {
        TestHost.joinNewWorld();
        TwilightConfig config = TwilightConfig.get();
        // In a fresh world with no scenario, ALWAYS alone still shows nothing; only alwaysShowHud
        // brings both instruments up.
        config.instruments = "ALWAYS";
        assertEquals("", shown());
        config.alwaysShowHud = true;
        assertEquals("dosimeter thermometer", shown());
        // AUTO hides both again, and they only return once the ixvonor.localonly property is set.
        config.instruments = "AUTO";
        assertEquals("", shown());
        System.setProperty("ixvonor.localonly", "true");
        assertEquals("dosimeter thermometer", shown());
        config.instruments = "ITEMS";
        // 576 emeralds are nine stacks of 64, which fill the nine hotbar slots, so the thermometer
        // goes into a later slot. ITEMS mode must still find it there.
        TestHost.type("/give @s minecraft:emerald 576", "/give @s ixvonor:thermometer");
        assertEquals("thermometer", shown(), "carried past the hotbar's nine slots");

        System.clearProperty("ixvonor.localonly");
        config.instruments = "ALWAYS";
        config.alwaysShowHud = false;
        // With alwaysShowHud off and the localonly property cleared, ALWAYS in a distant-strike
        // scenario shows only the dosimeter.
        TestHost.type("/twilight jump distant_strike 4GKT-B2MW", ".wait 400");
        assertEquals("dosimeter", shown());
        // The photo key toggles: the first press leaves the frame with no texts, and the second
        // press turns photo mode back off.
        TestHost.type(".key key.ixvonor.photo");
        assertEquals(List.of(), TestHost.client().getLastFrame().getTexts());
        TestHost.type(".key key.ixvonor.photo");
        // With field_1842 set, a frame rendered directly through HudRenderer.render must contain
        // no draws at all.
        TestHost.client().field_1690.field_1842 = true;
        class_332 frame = new class_332(TestHost.client());
        HudRenderer.render(frame, new class_9779());
        assertEquals(List.of(), frame.getDrawn());
    }
}
