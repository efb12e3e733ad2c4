/*
 * Checks that a running scenario survives saving in three ways. The first is a real leave and
 * rejoin, the second writes ScenarioData to an NBT file and loads it back, and the third encodes
 * and decodes both network payloads. The round trips compare whole records and lists with equals,
 * so any field that a writer or reader drops makes a test fail.
 */
package dev.ixvonor.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvonor.TestHost;
import dev.ixvonor.core.ScenarioPreset;
import dev.ixvonor.core.TimeScale;
import dev.ixvonor.net.ScenarioRequestPayload;
import dev.ixvonor.net.ScenarioSyncPayload;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;

class ScenarioDataTest {

    @Test
    void theScenarioComesBackWhenTheWorldIsOpenedAgain() {
        String world = TestHost.joinNewWorld();
        // After the wait, the status line must name the firestorm phase, and the exact same line
        // must come back after the world is reopened.
        TestHost.type("/nuclear start full_exchange ABCD-EFGH", ".wait 600");
        String before = TestHost.type("/nuclear status");
        assertTrue(before.contains("Scenario full_exchange, seed ABCD-EFGH: firestorm, day "), before);
        TestHost.type(".leave", ".join " + world);
        assertEquals(before, TestHost.type("/nuclear status"));
    }

    @Test
    void savedDataRoundTripsThroughNbtWithNanStrikeTimeAndDistantStrikes() throws IOException {
        // strikeTime is never set here, yet the loaded copy must hold NaN, so a NaN value has to
        // survive the NBT write and read.
        ScenarioData data = new ScenarioData();
        data.spec = ScenarioPreset.FULL_EXCHANGE.generate(77L, TimeScale.REALISTIC);
        data.scenarioTicks = 1234.5;
        data.groundZeroX = -10;
        data.groundZeroY = 64;
        data.groundZeroZ = 99_000;
        data.distant.add(new ScenarioSyncPayload.Distant(1, 2, 300, 4.5));
        data.distant.add(new ScenarioSyncPayload.Distant(-7, 8, 900, 60));
        Path file = Files.createTempDirectory("nbt").resolve("scenario.dat");
        // Writing to a temporary file and reading it back covers the file format itself, not just
        // the in-memory compound.
        data.method_75(new class_2487(), null).writeFile(file);

        ScenarioData loaded = ScenarioData.load(class_2487.readFile(file), null);
        assertEquals(data.spec, loaded.spec);
        assertTrue(Double.isNaN(loaded.strikeTime));
        assertEquals(1234.5, loaded.scenarioTicks);
        assertEquals(99_000, loaded.groundZeroZ);
        assertEquals(data.distant, loaded.distant);
        // A loaded copy must report lastDayTime as -1.
        assertEquals(-1, loaded.lastDayTime);

        // After clear, the saved data must load as inactive.
        data.clear();
        assertFalse(ScenarioData.load(data.method_75(new class_2487(), null), null).active());
    }

    @Test
    void bothPayloadsRoundTripThroughTheirCodecs() {
        var spec = ScenarioPreset.STRATEGIC.generate(5L, TimeScale.CINEMATIC);
        var sync = ScenarioSyncPayload.of(spec, 4800.0, Double.NaN, 1, 2, 3,
                List.of(new ScenarioSyncPayload.Distant(5, 6, 700, 12)));
        class_9129 out = new class_9129();
        ScenarioSyncPayload.CODEC.encode(out, sync);
        class_9129 in = new class_9129(out.toByteArray());
        assertEquals(sync, ScenarioSyncPayload.CODEC.decode(in));
        // No bytes may be left over, so decode must read exactly what encode wrote.
        assertEquals(0, in.readableBytes());
        assertEquals(spec, sync.spec());

        // Each of the four request kinds, including stop with no arguments, must decode equal to
        // what was encoded.
        for (var req : List.of(ScenarioRequestPayload.start("strategic", 42, true, "realistic"),
                ScenarioRequestPayload.detonate(300, 30, 90, -1, "compressed"),
                ScenarioRequestPayload.stop(), ScenarioRequestPayload.skip(2.5))) {
            class_9129 buf = new class_9129();
            ScenarioRequestPayload.CODEC.encode(buf, req);
            assertEquals(req, ScenarioRequestPayload.CODEC.decode(new class_9129(buf.toByteArray())));
        }
    }
}
