/*
 * In-world tests of the two mobs. AshWalker spawning is checked against game mode, view distance
 * and soot; an AshWalker hit against the sickness effect and the hazmat pieces worn; and Scavenger
 * trading and despawning against its name and age. Each test starts from TestHost.joinNewWorld and
 * advances time with ".wait" in ticks.
 */
package dev.ixvonor.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvonor.TestHost;
import dev.ixvonor.content.ModEffects;
import dev.ixvonor.content.ModItems;
import dev.ixvonor.server.ScenarioManager;

import java.util.List;

import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3468;

import org.junit.jupiter.api.Test;

class MobsTest {

    /**
     * Finds every AshWalker in a 200 by 200 column around the origin covering heights -64 to 320.
     */
    private static List<AshWalker> walkers() {
        return TestHost.server().method_30002().method_18467(AshWalker.class, new class_238(-100, -64, -100, 100, 320, 100));
    }

    @Test
    void ashWalkersSpawnAroundSurvivalPlayersUnderFalloutUpToTheCap() {
        TestHost.joinNewWorld();
        // In class_1934.field_9220, two thousand ticks under a full_exchange scenario skipped 3
        // days produce no walkers, even though soot exceeds 0.35.
        TestHost.player().setGameMode(class_1934.field_9220);
        TestHost.type("/nuclear jump full_exchange 3333-4444", "/nuclear skip 3", ".wait 2000");
        double soot = ScenarioManager.snapshot(ScenarioManager.data(TestHost.server())).soot();
        assertTrue(soot > 0.35);
        assertTrue(walkers().isEmpty());

        // Switching to field_9215 is not enough on its own: at view distance 0, still none appear.
        TestHost.player().setGameMode(class_1934.field_9215);
        TestHost.server().method_3760().setViewDistance(0);
        TestHost.type(".wait 2000");
        assertTrue(walkers().isEmpty());

        TestHost.server().method_3760().setViewDistance(12);
        TestHost.type(".wait 6000");
        List<AshWalker> spawned = walkers();
        // The cap is 1 + round(2 × soot); with soot just over 0.35, 2 × 0.35 = 0.7 rounds to 1, so
        // at least two walkers are expected.
        assertEquals(1 + Math.round(2.0 * soot), spawned.size());
        for (AshWalker walker : spawned) {
            // Walkers appear 31 to 49 blocks horizontally from (0.5, 0.5), at height 64.
            double distance = Math.hypot(walker.method_23317() - 0.5, walker.method_23321() - 0.5);
            assertTrue(distance >= 31 && distance <= 49, "distance " + distance);
            assertEquals(64.0, walker.method_23318());
        }
    }

    @Test
    void anAshWalkerHitGivesSicknessShortenedByHazmat() {
        TestHost.joinNewWorld();
        var player = TestHost.player();
        TestHost.type("/give @s ixvonor:ash_walker_spawn_egg", ".use");
        assertEquals(1, walkers().size());
        AshWalker walker = walkers().get(0);
        // Placed one block from the player so it attacks within the two ticks; the hit takes
        // health to 17.0 and gives about 159 ticks of sickness.
        walker.setPosition(0.5, 64, 1.5);
        TestHost.type(".wait 2");
        assertEquals(17.0F, player.method_6032());
        assertEquals(159, player.getStatusEffect(ModEffects.RADIATION_SICKNESS).getDuration(), 2);

        // The cure between runs clears the effect, so each later duration reflects only the new
        // hit.
        TestHost.type("/nuclear cure");
        player.method_5673(class_1304.field_6169, new class_1799(ModItems.HAZMAT_HELMET));
        player.method_5673(class_1304.field_6174, new class_1799(ModItems.HAZMAT_CHESTPLATE));
        TestHost.type(".wait 21");
        int duration = player.getStatusEffect(ModEffects.RADIATION_SICKNESS).getDuration();
        // Helmet and chestplate cut the duration to between 75 and 100 ticks; with all four
        // pieces, no sickness is applied.
        assertTrue(duration > 75 && duration <= 100, "duration " + duration);

        TestHost.type("/nuclear cure");
        player.method_5673(class_1304.field_6172, new class_1799(ModItems.HAZMAT_LEGGINGS));
        player.method_5673(class_1304.field_6166, new class_1799(ModItems.HAZMAT_BOOTS));
        TestHost.type(".wait 21");
        assertFalse(player.method_6059(ModEffects.RADIATION_SICKNESS));
    }

    @Test
    void theScavengerTradesAndDespawnsOnlyUnnamedAndOld() {
        TestHost.joinNewWorld();
        var player = TestHost.player();
        TestHost.type("/give @s ixvonor:scavenger_spawn_egg", ".use");
        Scavenger scavenger = TestHost.server().method_30002().method_18467(Scavenger.class, player.method_5829().method_1014(5)).get(0);
        // Interacting opens the trade list, binds the player as customer and raises the player
        // stat class_3468.field_15384 to 1.
        String offers = TestHost.type(".interact");
        assertTrue(offers.startsWith("[trade] Scavenger\n  0: 1 Emerald -> 2 Canned Beans (0/16 used)\n"), offers);
        assertTrue(offers.contains("  9: 16 Snowball -> 1 Emerald (0/8 used)\n"), offers);
        assertEquals(player, scavenger.getCustomer());
        assertEquals(1, player.getStat(class_3468.field_15384));

        // Without emeralds, trade 0 fails; with 3, it takes 1, gives 2 Canned Beans, adds one use
        // and drops a single orb worth 3 to 6.
        assertTrue(TestHost.type(".trade 0").contains("Trade 0 is not possible"));
        TestHost.type("/give @s minecraft:emerald 3");
        assertTrue(TestHost.type(".trade 0").contains("Traded 1 Emerald for 2 Canned Beans"));
        assertEquals(2, player.method_31548().count(class_1802.field_8687));
        assertEquals(2, player.method_31548().count(ModItems.CANNED_BEANS));
        assertEquals(1, scavenger.method_8264().get(0).getUses());
        List<class_1303> orbs = TestHost.server().method_30002().method_18467(class_1303.class, scavenger.method_5829().method_1014(2));
        assertEquals(1, orbs.size());
        assertTrue(orbs.get(0).getAmount() >= 3 && orbs.get(0).getAmount() <= 6);
        // Closing the screen clears the customer.
        TestHost.type(".esc");
        assertNull(scavenger.getCustomer());
        assertNull(scavenger.method_5613(TestHost.server().method_30002(), scavenger));

        // With field_6012 at 48_001 and a custom name, moving the player 500 blocks away keeps the
        // scavenger; once the name is cleared, it is removed within one tick.
        scavenger.field_6012 = 48_001;
        scavenger.setCustomName(class_2561.method_43470("Bob"));
        TestHost.type("/tp @s 500 64 0");
        assertTrue(scavenger.method_5805() && !scavenger.isRemoved());
        scavenger.setCustomName(null);
        TestHost.type(".wait 1");
        assertTrue(scavenger.isRemoved());
    }
}
