/*
 * Exercises the mod's client side end to end on the shared host. It covers the /twilight commands
 * and their replies, server-run scenarios reaching the client and a rejoining client, and the
 * control check on scenario requests. It also covers local-only scenarios saved per world, the
 * colour grade, the menu and photo keys, and auto start. Each test joins a new world through
 * TestHost and reads the server's state through serverData. Tests that change system properties or
 * the config put them back in finally blocks, because every test shares one host.
 */
package dev.ixvonor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import dev.ixvonor.TestHost;
import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.render.HudRenderer;
import dev.ixvonor.client.state.AutoStarter;
import dev.ixvonor.client.state.TwilightRuntime;
import dev.ixvonor.client.ui.TwilightMainScreen;
import dev.ixvonor.core.ScenarioPreset;
import dev.ixvonor.core.SeedCode;
import dev.ixvonor.core.TimeScale;
import dev.ixvonor.net.ScenarioRequestPayload;
import dev.ixvonor.server.ScenarioData;
import dev.ixvonor.server.ScenarioManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_634;
import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;

class ClientTest {

    /**
     * Looked up on each call, so asserts see the server's state after the ticks just typed.
     */
    private static ScenarioData serverData() {
        return ScenarioManager.data(TestHost.server());
    }

    @Test
    void twilightCommandsAnswerWithTheirTexts() {
        TestHost.joinNewWorld();
        // Before any scenario runs, each subcommand that needs one answers with its refusal, and
        // an unknown preset or an unparsable seed code is refused with a message.
        assertTrue(TestHost.type("/twilight").contains("Presets: distant_strike, strategic, full_exchange, already_winter, endless_winter"));
        assertTrue(TestHost.type("/twilight start nope").contains("Unknown preset 'nope'. Try: distant_strike"));
        assertTrue(TestHost.type("/twilight start strategic UUUU-UUUU").contains("That seed code is not valid."));
        assertTrue(TestHost.type("/twilight stop").contains("No scenario is running."));
        assertTrue(TestHost.type("/twilight skip 2").contains("Start a scenario first."));
        assertTrue(TestHost.type("/twilight seed").contains("No scenario is running. Here is a fresh random code: "));

        // The wait gives a tick so the action-bar line announcing the start appears in the output.
        String started = TestHost.type("/twilight start strategic 4GKT-B2MW", ".wait 1");
        assertTrue(started.contains("Started strategic, seed 4GKT-B2MW: "), started);
        assertTrue(started.contains("[action bar] Scenario started: strategic"), started);
        assertTrue(TestHost.type("/twilight seed").contains("Scenario seed: 4GKT-B2MW"));
        assertTrue(TestHost.type("/twilight skip 1", ".wait 1").contains("Asked the server to skip ahead.\n[action bar] Skipped to day"));
        // The arguments are yield in kt, distance in km and bearing in degrees; 20 km reaches the
        // server spec as 20,000 m.
        assertTrue(TestHost.type("/twilight detonate 100 20 90").contains(": 100 kt at 20.0 km, bearing 90, "));
        assertEquals(20_000.0, serverData().spec.distanceM());
        assertTrue(TestHost.type("/twilight jump already_winter", ".wait 1").contains("winter only"));
        assertTrue(TestHost.type("/twilight stop", ".wait 1").contains("Scenario stopped. The world is clear again."));
        assertFalse(serverData().active());

        assertTrue(TestHost.type("/twilight scale cinematic").contains("Time scale set to cinematic."));
        assertEquals("cinematic", TwilightConfig.get().timeScale);
        // photoMode is static and shared, so the toggle is checked against its value before rather
        // than a fixed one; the second toggle below restores it, and scale compressed returns the
        // time scale.
        boolean photo = HudRenderer.photoMode;
        TestHost.type("/twilight photo");
        assertEquals(!photo, HudRenderer.photoMode);
        TestHost.type("/twilight photo", "/twilight scale compressed");
        assertTrue(TestHost.type("/twilight reload").contains("Config reloaded."));
        // A yield under 1.0 is refused by the command's own argument check, whose message is
        // shown.
        assertTrue(TestHost.type("/twilight detonate 0.5").contains("Double must not be less than 1.0, found 0.5"));
    }

    @Test
    void serverScenariosReachTheClientAndAJoiningClientAtOnce() {
        // The name is kept so the same world can be rejoined.
        String world = TestHost.joinNewWorld();
        TestHost.type("/nuclear start full_exchange ABCD-EFGH", ".wait 1");
        TwilightRuntime rt = TwilightRuntime.get();
        // A /nuclear start leaves the client runtime server-driven, holding the same spec as the
        // server.
        assertTrue(rt.serverDriven());
        assertEquals(serverData().spec, rt.spec());
        String status = TestHost.type(".wait 500", "/twilight status");
        assertTrue(status.contains("full_exchange, seed ABCD-EFGH: "), status);
        assertTrue(status.contains("Phase strike, day 0.00"), status);
        assertTrue(status.contains("Here: "), status);

        // Leaving clears the client's spec; rejoining restores it from the server with no .wait in
        // between.
        TestHost.type(".leave");
        assertNull(rt.spec());
        TestHost.type(".join " + world);
        assertEquals(serverData().spec, rt.spec());
        TestHost.type("/nuclear stop", ".wait 1");
        assertNull(rt.spec());
    }

    @Test
    void aPlayerWhoMayNotControlScenariosIsRefused() {
        TestHost.joinNewWorld();
        List<String> guestSaw = new ArrayList<>();
        // This connection records each game message, prefixing overlays as the host's output does,
        // and ignores custom payloads.
        class_634 guestClient = new class_634(TestHost.client()) {
            @Override
            public void onGameMessage(class_2561 message, boolean overlay) {
                guestSaw.add((overlay ? "[action bar] " : "") + message.getString());
            }

            @Override
            public void onCustomPayload(net.minecraft.class_2960 id, byte[] bytes) {
            }
        };
        // The start request is encoded with the registered client-to-server codec and handed to
        // the server as if the second player Guest had sent it.
        var guest = TestHost.server().method_3760().connect(GameProfile.offline("Guest"), guestClient);
        class_9129 buf = new class_9129();
        var request = ScenarioRequestPayload.start("strategic", 1L, true, "compressed");
        PayloadTypeRegistry.playC2S().codec(ScenarioRequestPayload.TYPE.id()).encode(buf, request);
        ServerPlayNetworking.receive(guest, ScenarioRequestPayload.TYPE.id(), buf.toByteArray());
        // One tick lets the server handle the request before the guest's messages are checked.
        TestHost.type(".wait 1");
        assertEquals(List.of("[action bar] You may not control scenarios here"), guestSaw);
        assertFalse(serverData().active());
        // Disconnects the guest so it does not stay on the shared server for later tests.
        TestHost.server().method_3760().remove(guest);
    }

    @Test
    void localOnlyScenariosRunInTheClientAndAreKeptPerWorld() throws Exception {
        // The property makes scenarios run in the client; finally clears it so other tests take
        // the server path.
        System.setProperty("ixvonor.localonly", "true");
        try {
            String world = TestHost.joinNewWorld();
            // Local scenarios are saved per world as ixvonor/worlds/sp_<world>.json under the
            // config directory.
            Path file = FabricLoader.getInstance().getConfigDir().resolve("ixvonor/worlds/sp_" + world + ".json");
            TwilightRuntime rt = TwilightRuntime.get();
            TestHost.type("/twilight start distant_strike 0000-0042");
            assertFalse(rt.serverDriven());
            assertFalse(serverData().active());
            // The runtime's spec equals a fresh generation from the same preset, seed and
            // COMPRESSED scale, so generation depends only on these.
            assertEquals(ScenarioPreset.DISTANT_STRIKE.generate(SeedCode.decode("0000-0042"), TimeScale.COMPRESSED), rt.spec());
            assertTrue(Files.exists(file));
            // The 99 waits plus the tick after the line make 100 ticks; a rise of exactly 5.0
            // means 0.05 of strike time per tick.
            double before = rt.rawStrikeTime();
            TestHost.type(".wait 99");
            assertEquals(before + 5.0, rt.rawStrikeTime(), 1e-9);

            TestHost.type(".leave", ".join " + world);
            assertEquals(SeedCode.decode("0000-0042"), rt.spec().seed());
            // Of the ticks after .leave and after .join, only the one spent in the world adds
            // 0.05, so the clock is restored from the saved file and not restarted.
            assertEquals(before + 5.05, rt.rawStrikeTime(), 1e-9);
            TestHost.type("/twilight stop");
            // Stopping deletes the world's saved file.
            assertFalse(Files.exists(file));
        } finally {
            System.clearProperty("ixvonor.localonly");
        }
    }

    @Test
    void theGradeStepsAndTheWorldRendererIsAskedToReload() {
        TestHost.joinNewWorld();
        // Reload count before the start, so any reload caused by the scenario shows as an
        // increase.
        int reloads = TestHost.client().field_1769.getReloads();
        TestHost.type("/nuclear start endless_winter", ".wait 2");
        // Two ticks are enough for the grade to reach 1.0 in endless_winter and to drop to 0.0
        // after the stop.
        assertEquals(1.0, TwilightRuntime.colorGrade);
        assertTrue(TestHost.client().field_1769.getReloads() > reloads);
        TestHost.type("/nuclear stop", ".wait 2");
        assertEquals(0.0, TwilightRuntime.colorGrade);
    }

    @Test
    void theMenuAndPhotoKeys() {
        TestHost.joinNewWorld();
        TestHost.type(".key K");
        assertTrue(TestHost.client().field_1755 instanceof TwilightMainScreen);
        TestHost.type(".esc");
        assertNull(TestHost.client().field_1755);
        boolean photo = HudRenderer.photoMode;
        String out = TestHost.type(".key key.ixvonor.photo");
        assertTrue(out.contains(photo ? "[action bar] Photo mode off" : "[action bar] Photo mode on: instruments hidden"), out);
        assertEquals(!photo, HudRenderer.photoMode);
        TestHost.type(".key key.ixvonor.photo");
        assertEquals(photo, HudRenderer.photoMode);
    }

    @Test
    void autoStartRollsOnlyWhenTheClientRunsScenarios() {
        TestHost.joinNewWorld();
        // Set on the shared config; finally puts it back to NEVER.
        TwilightConfig.get().autoStart = TwilightConfig.AutoStart.SOMETIMES.name();
        var client = TestHost.client();
        try {
            // After 6000 ticks in the world, two million direct AutoStarter ticks still start
            // nothing while the server runs scenarios.
            TestHost.type(".wait 6000");
            for (int i = 0; i < 2_000_000; i++) AutoStarter.tick(client.field_1687, client.field_1724);
            assertNull(TwilightRuntime.get().spec());

            System.setProperty("ixvonor.localonly", "true");
            // An empty type() clears the recorded output, so printed() below shows only what auto
            // start printed.
            TestHost.type();
            // SOMETIMES rolls by chance, so up to ten million ticks are tried and the loop stops
            // at the first start.
            for (int i = 0; i < 10_000_000 && TwilightRuntime.get().spec() == null; i++) {
                AutoStarter.tick(client.field_1687, client.field_1724);
            }
            assertNotNull(TwilightRuntime.get().spec());
            assertTrue(TwilightRuntime.get().spec().hasStrike());
            // The only output is the siren line, and the scenario started has a strike.
            assertEquals("[action bar] Sirens in the distance...\n", TestHost.printed());
            TestHost.type("/twilight stop");
        } finally {
            System.clearProperty("ixvonor.localonly");
            TwilightConfig.get().autoStart = TwilightConfig.AutoStart.NEVER.name();
        }
    }
}
