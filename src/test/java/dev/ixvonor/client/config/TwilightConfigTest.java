/*
 * Tests the config's sanitising on a new instance and the reload of a hand-edited ixvonor.json on
 * the running host. sanitize clamps each number into its range and maps names to their canonical
 * forms, with unknown values falling back to defaults. A reload writes the cleaned values back to
 * the file. A file that cannot be parsed leaves the last loaded values in place. The file test
 * resets the shared config in finally.
 */
package dev.ixvonor.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import dev.ixvonor.TestHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class TwilightConfigTest {

    @Test
    void sanitizeClampsNumbersAndNormalisesNames() {
        TwilightConfig c = new TwilightConfig();
        c.intensity = 3;
        c.fogStrength = -1;
        c.cameraShake = 2;
        c.volumeGeiger = -0.5;
        c.hudScale = 0.1;
        c.timeScale = "REALISTIC";
        c.quality = "insane";
        c.hudCorner = "BOTTOM_RIGHT";
        c.autoStart = "rare";
        c.instruments = null;
        // Here 3 drops to 1.5, -1 and -0.5 rise to 0, 2 drops to 1, and 0.1 rises to 0.5;
        // REALISTIC is lowercased, the unknown insane and rare become HIGH and NEVER, and null
        // instruments becomes AUTO.
        c.sanitize();
        assertEquals(1.5, c.intensity);
        assertEquals(0.0, c.fogStrength);
        assertEquals(1.0, c.cameraShake);
        assertEquals(0.0, c.volumeGeiger);
        assertEquals(0.5, c.hudScale);
        assertEquals("realistic", c.timeScale);
        assertEquals("HIGH", c.quality);
        assertEquals("BOTTOM_RIGHT", c.hudCorner);
        assertEquals("NEVER", c.autoStart);
        assertEquals("AUTO", c.instruments);
    }

    @Test
    void handEditsAreClampedAndWrittenBackAndAnUnreadableFileKeepsTheLastValues() throws IOException {
        TestHost.joinNewWorld();
        Path file = FabricLoader.getInstance().getConfigDir().resolve("ixvonor.json");
        assertTrue(Files.exists(file));
        try {
            // The edit sets fahrenheit to true, which is kept; the unknown corner MIDDLE is
            // written back as TOP_LEFT and intensity 9 as 1.5.
            Files.writeString(file, "{\"intensity\": 9, \"hudCorner\": \"MIDDLE\", \"fahrenheit\": true}");
            assertTrue(TestHost.type("/twilight reload").contains("Config reloaded."));
            assertEquals(1.5, TwilightConfig.get().intensity);
            var written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            assertEquals(1.5, written.get("intensity").getAsDouble());
            assertEquals("TOP_LEFT", written.get("hudCorner").getAsString());

            Files.writeString(file, "{ broken");
            // After the broken write, load keeps the values read before, fahrenheit included, and
            // writes them back over the broken file.
            TwilightConfig.load();
            assertTrue(TwilightConfig.get().fahrenheit);
            assertTrue(JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("fahrenheit").getAsBoolean());
        } finally {
            TwilightConfig.reset();
        }
    }
}
