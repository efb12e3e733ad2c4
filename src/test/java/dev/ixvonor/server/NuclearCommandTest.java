/*
 * Drives /nuclear through typed chat and the server's command dispatcher, and checks the resulting
 * ScenarioData read through ScenarioManager. Start and jump must reproduce the spec that
 * ScenarioPreset.generate gives for the decoded seed at TimeScale.COMPRESSED. Argument errors must
 * use the game's own messages. It also covers the status return codes, skip and stop, the
 * tick-driven clock, the dose readout and cure, and the permission gate.
 */
package dev.ixvonor.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ixvonor.TestHost;
import dev.ixvonor.content.ModEffects;
import dev.ixvonor.core.ScenarioPreset;
import dev.ixvonor.core.SeedCode;
import dev.ixvonor.core.StrikeSequence;
import dev.ixvonor.core.TimeScale;

import net.minecraft.class_1293;

import org.junit.jupiter.api.Test;

class NuclearCommandTest {

    private static ScenarioData data() {
        return ScenarioManager.data(TestHost.server());
    }

    @Test
    void startAndJumpEchoThePresetAndSeedAndGiveTheSameScenario() {
        TestHost.joinNewWorld();
        // The seed is accepted in lower case and echoed in upper case; with no scale argument, the
        // spec matches COMPRESSED.
        assertTrue(TestHost.type("/nuclear start strategic 4gkt-b2mw").contains("Scenario strategic started, seed 4GKT-B2MW"));
        var expected = ScenarioPreset.STRATEGIC.generate(SeedCode.decode("4GKT-B2MW"), TimeScale.COMPRESSED);
        assertEquals(expected, data().spec);
        // start places strikeTime at -23.0 plus 0.05.
        assertEquals(-23.0 + 0.05, data().strikeTime, 1e-9);

        assertTrue(TestHost.type("/nuclear jump strategic 4GKT-B2MW").contains("seed 4GKT-B2MW"));
        assertEquals(expected, data().spec);
        // jump instead places it one second past the end of the strike sequence, again plus 0.05,
        // with scenarioTicks at 1801.
        double settled = new StrikeSequence(expected.yieldKt(), expected.distanceM(), TimeScale.COMPRESSED).durationSeconds() + 1.0;
        assertEquals(settled + 0.05, data().strikeTime, 1e-9);
        assertEquals(1801.0, data().scenarioTicks);
    }

    @Test
    void failingCommandsAreAnsweredAsTheGameAnswers() {
        TestHost.joinNewWorld();
        // An unknown preset passes parsing and fails when run with the game's generic error, while
        // a missing preset is a parse error.
        assertTrue(TestHost.type("/nuclear start nope").contains("An unexpected error occurred trying to execute that command"));
        assertTrue(TestHost.type("/nuclear start").contains("Unknown or incomplete command, see below for error\n...lear start<--[HERE]"));
        // Yield is bounded to 0.1 to 100000 and distance to 0.5 to 500; distance is in km, so 20
        // becomes 20000 m.
        assertTrue(TestHost.type("/nuclear detonate 0.05 10").contains("Double must not be less than 0.1, found 0.05"));
        assertTrue(TestHost.type("/nuclear detonate 100001 10").contains("Double must not be more than 100000.0, found 100001.0"));
        assertTrue(TestHost.type("/nuclear detonate 50 0.4").contains("Double must not be less than 0.5, found 0.4"));
        assertTrue(TestHost.type("/nuclear detonate 50 501").contains("Double must not be more than 500.0, found 501.0"));
        assertTrue(TestHost.type("/nuclear detonate 50 20 90").contains("Detonation: 50 kt at 20.0 km"));
        assertEquals(20_000.0, data().spec.distanceM());
    }

    @Test
    void statusStopAndSkip() throws CommandSyntaxException {
        TestHost.joinNewWorld();
        var source = TestHost.player().getCommandSource();
        var dispatcher = TestHost.server().getCommandManager().getDispatcher();
        assertTrue(TestHost.type("/nuclear status").contains("No scenario is running"));
        // Called directly, status returns 0 with no scenario and 1 with one.
        assertEquals(0, dispatcher.execute("nuclear status", source));

        // Skip with no scenario reports day 0.0; for already_winter, skip 2 lands at 5.5 + 2 =
        // 7.5.
        assertTrue(TestHost.type("/nuclear skip 2").contains("Skipped to day 0.0"));
        TestHost.type("/nuclear start already_winter");
        assertEquals(1, dispatcher.execute("nuclear status", source));
        String skipped = TestHost.type("/nuclear skip 2");
        double expected = 5.5 + 2.0;
        assertTrue(skipped.contains("Skipped to day " + String.format("%.1f", expected)), skipped);
        assertTrue(TestHost.type("/nuclear stop", "/nuclear status").contains("Scenario stopped\nNo scenario is running"));
    }

    @Test
    void theScenarioClockMovesOnWithTheTicks() {
        TestHost.joinNewWorld();
        TestHost.type("/nuclear start distant_strike");
        // distant_strike starts a day before the strike, and 480 ticks later status shows
        // firestorm at day 0.00.
        assertTrue(TestHost.type("/nuclear status").contains(": clear, day -1.00"));
        String later = TestHost.type(".wait 480", "/nuclear status");
        assertTrue(later.contains(": firestorm, day 0.00"), later);
        double before = data().scenarioTicks;
        TestHost.type(".wait 100");
        // A wait of 100 is expected to advance scenarioTicks by exactly 101.
        assertEquals(before + 101, data().scenarioTicks, 1e-9);
    }

    @Test
    void doseReadsAndCureResets() {
        TestHost.joinNewWorld();
        var player = TestHost.player();
        assertTrue(TestHost.type("/nuclear dose").contains("Player: total dose 0.000 Sv, effective 0.000 Sv, sickness stage 0"));
        // Sets the dose attachments and a sickness effect with amplifier 2 directly; the readout
        // reports that as stage 2.
        player.setAttached(ModAttachments.DOSE_TOTAL, 1.25);
        player.setAttached(ModAttachments.DOSE_EFFECTIVE, 0.6);
        player.method_6092(new class_1293(ModEffects.RADIATION_SICKNESS, 400, 2));
        assertTrue(TestHost.type("/nuclear dose Player").contains("total dose 1.250 Sv, effective 0.600 Sv, sickness stage 2"));
        assertTrue(TestHost.type("/nuclear cure @s").contains("Player is cured"));
        // The -1.0 fallback shows that the cure writes 0.0 rather than leaving the attachment
        // unset.
        assertEquals(0.0, player.getAttachedOrElse(ModAttachments.DOSE_TOTAL, -1.0));
        assertEquals(false, player.method_6059(ModEffects.RADIATION_SICKNESS));
    }

    @Test
    void nuclearNeedsPermissionLevelTwo() {
        TestHost.joinNewWorld();
        // A second player, connected with a null connection, gets the parse error, so the command
        // is hidden from it rather than refused with a permission message.
        var guest = TestHost.server().method_3760().connect(GameProfile.offline("Guest"), null);
        var dispatcher = TestHost.server().getCommandManager().getDispatcher();
        CommandSyntaxException e = assertThrows(CommandSyntaxException.class,
                () -> dispatcher.execute("nuclear status", guest.getCommandSource()));
        assertEquals("Unknown or incomplete command, see below for error", e.getRawMessage().getString());
        TestHost.server().method_3760().remove(guest);
    }
}
