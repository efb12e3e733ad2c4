/*
 * Runs the demo script at src/test/resources/demo.json, found through the ixvonor.demo property,
 * and checks its effects once the script has stopped the client. The static block sets both
 * properties before TestHost is first used, since the host boots once per JVM. Screenshots go to a
 * new temporary directory named by ixvonor.shots.
 */
package dev.ixvonor.client.dev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvonor.TestHost;
import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.render.HudRenderer;
import dev.ixvonor.client.render.WeatherState;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

/** Runs the README's example script from the host's start; this class runs in a JVM of its own. */
class DemoDriverTest {
    private static final Path SHOTS;

    static {
        try {
            SHOTS = Files.createTempDirectory("shots");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("ixvonor.demo", "src/test/resources/demo.json");
        System.setProperty("ixvonor.shots", SHOTS.toString());
    }

    @Test
    void theExampleScriptRunsEveryStepAndStopsTheClient() throws IOException {
        var client = TestHost.client();
        StringBuilder shown = new StringBuilder();
        // Each '.wait 0' lets one tick pass; the script has up to 2000 ticks to finish and stop
        // the client.
        for (int i = 0; i < 2000 && client.isRunning(); i++) shown.append(TestHost.type(".wait 0"));
        assertFalse(client.isRunning());
        // Read while still in the world, since leaving below removes the player; the script sets
        // it to 90.
        float look = client.field_1724.method_36454();
        assertTrue(TestHost.player().method_23317() >= 1024, "teleported into the snowy biome");
        client.leaveWorld();
        String out = shown.toString();

        Path gameDir = FabricLoader.getInstance().getGameDir();
        // The checks below cover the script's effects on options, the save folder, chat output,
        // config, weather, photo mode and screens.
        assertTrue(Files.readString(gameDir.resolve("options.txt")).contains("onboardAccessibility:false"));
        assertTrue(Files.exists(gameDir.resolve("saves/twilight_demo/level.dat")));
        assertTrue(out.contains("Joined world twilight_demo"), out);
        assertTrue(out.contains("Gave 1 [Geiger Counter] to Player"), out);
        assertEquals(90.0F, look);
        assertEquals(8, client.field_1690.method_42503().getValue());
        assertTrue(TwilightConfig.get().fahrenheit);
        assertEquals(1.2, TwilightConfig.get().intensity);
        assertEquals(0.8, WeatherState.debugStorm);
        assertTrue(HudRenderer.photoMode);
        assertTrue(out.contains("[action bar] Scenario started: strategic"), out);
        assertTrue(out.contains("[action bar] Scenario started: strike"), out);
        assertTrue(out.contains("[action bar] Scenario stopped"), out);
        assertTrue(out.contains("Screen: "), out);
        // Each named shot must have been saved at 854 by 480 pixels.
        for (String shot : new String[] {"strike", "rec_0000", "rec_0001", "rec_0002"}) {
            BufferedImage image = ImageIO.read(SHOTS.resolve(shot + ".png").toFile());
            assertEquals(854, image.getWidth());
            assertEquals(480, image.getHeight());
        }
    }
}
