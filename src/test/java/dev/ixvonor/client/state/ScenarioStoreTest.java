/*
 * Checks ScenarioStore's per-world key and its JSON files under the config directory's
 * ixvonor/worlds folder. A saved scenario must load back equal. Broken, empty, incomplete or
 * array-shaped files, and absent ones, must load as null.
 */
package dev.ixvonor.client.state;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvonor.TestHost;
import dev.ixvonor.core.ScenarioPreset;
import dev.ixvonor.core.TimeScale;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class ScenarioStoreTest {

    @Test
    void worldKeysComeFromTheWorldFolder() {
        TestHost.type(".join My World!");
        // Letters are lowercased and the space and the ! each become an underscore, after the sp_
        // prefix.
        assertEquals("sp_my_world_", ScenarioStore.currentWorldKey(TestHost.client()));
        TestHost.type(".join " + "a".repeat(70));
        // A 70-character folder name is cut to 64 after the prefix; with no world joined, the key
        // is unknown.
        assertEquals("sp_" + "a".repeat(64), ScenarioStore.currentWorldKey(TestHost.client()));
        TestHost.type(".leave");
        assertEquals("unknown", ScenarioStore.currentWorldKey(TestHost.client()));
    }

    @Test
    void savedScenariosRoundTripAndUnreadableFilesCountAsNothing() throws IOException {
        TestHost.client();
        var saved = new SavedScenario(ScenarioPreset.FULL_EXCHANGE.generate(3, TimeScale.REALISTIC), 99.0, Double.NaN,
                1, 2, 3, List.of(new SavedScenario.DistantStrike(4, 5, 600, 7)));
        ScenarioStore.save("sp_roundtrip", saved);
        // assertEquals holds even with Double.NaN inside, because record equality compares double
        // components as Double.compare does, where NaN equals NaN.
        assertEquals(saved, ScenarioStore.load("sp_roundtrip"));

        Path dir = FabricLoader.getInstance().getConfigDir().resolve("ixvonor/worlds");
        // Each bad content overwrites the same sp_bad.json before loading it.
        for (String content : new String[] {"{ broken", "", "{\"scenarioTicks\": 5}", "[1, 2]"}) {
            Files.writeString(dir.resolve("sp_bad.json"), content);
            assertNull(ScenarioStore.load("sp_bad"), content);
        }
        assertNull(ScenarioStore.load("sp_missing"));
        ScenarioStore.delete("sp_roundtrip");
        assertTrue(Files.notExists(dir.resolve("sp_roundtrip.json")));
    }
}
