/*
 * Checks the radiation model through TestHost, which types chat commands and dot-prefixed host
 * commands such as .wait, .leave and .join for one player. Each test begins with joinNewWorld.
 * Three tests act through the game: they read the dose values attached to the player, or set those
 * values directly and watch the effects that follow. The last test calls RadiationCalc.exposure
 * and bodyShare directly with a hand-built WinterSnapshot, so its expected numbers fix both
 * formulas at set heights and armour.
 */
package dev.ixvonor.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvonor.TestHost;
import dev.ixvonor.content.ModEffects;
import dev.ixvonor.content.ModEntities;
import dev.ixvonor.content.ModItems;
import dev.ixvonor.core.WinterSnapshot;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3730;

import org.junit.jupiter.api.Test;

class RadiationTest {

    @Test
    void doseRisesUnderFalloutLessUndergroundAndIsKeptWithTheWorld() {
        String world = TestHost.joinNewWorld();
        var player = TestHost.player();
        // The full_exchange scenario with a fixed seed supplies the fallout, and the wait lets
        // dose build before the outdoor total is read.
        TestHost.type("/nuclear jump full_exchange 2222-3333", ".wait 100");
        double outdoors = player.getAttachedOrElse(ModAttachments.DOSE_TOTAL, 0.0);
        assertTrue(outdoors > 0.0);
        TestHost.type("/tp @s 0 40 0", ".wait 100");
        // Only the dose gained since the teleport to y 40 counts. Over the same wait it must be
        // above zero yet below one hundredth of the outdoor dose.
        double underground = player.getAttachedOrElse(ModAttachments.DOSE_TOTAL, 0.0) - outdoors;
        assertTrue(underground > 0.0 && underground < outdoors / 100, underground + " vs " + outdoors);
        // The command shows three decimals, so the expected text applies the same format to the
        // current total; for example, 0.01234 + 0.00001 shows as 0.012.
        String shown = TestHost.type("/nuclear dose");
        assertTrue(shown.contains(String.format("total dose %.3f Sv", outdoors + underground)), shown);

        double effective = player.getAttachedOrElse(ModAttachments.DOSE_EFFECTIVE, 0.0);
        // After rejoining, the player is fetched again, and the effective dose must match the
        // value read before leaving to within 1%.
        TestHost.type(".leave", ".join " + world);
        assertEquals(effective, TestHost.player().getAttachedOrElse(ModAttachments.DOSE_EFFECTIVE, 0.0), effective * 0.01);
    }

    @Test
    void sicknessFollowsTheEffectiveDoseWhileTheRuleIsOn() {
        TestHost.joinNewWorld();
        var player = TestHost.player();
        // Setting the effective dose directly bypasses exposure. A dose of 1.5 must bring sickness
        // at amplifier 2 together with field_5911 and field_5909.
        player.setAttached(ModAttachments.DOSE_EFFECTIVE, 1.5);
        TestHost.type(".wait 200");
        class_1293 sickness = player.getStatusEffect(ModEffects.RADIATION_SICKNESS);
        assertEquals(2, sickness.getAmplifier());
        assertTrue(player.method_6059(class_1294.field_5911) && player.method_6059(class_1294.field_5909));
        assertTrue(player.getSaturation() < 5.0F);
        // Saturation must fall below 5 while health stays at 20, so this level deals no damage
        // within the wait.
        assertEquals(20.0F, player.method_6032());

        assertTrue(TestHost.type("/nuclear cure").contains("Player is cured"));
        assertFalse(player.method_6059(ModEffects.RADIATION_SICKNESS));
        // With the gamerule off, even a dose of 3.0 must not bring the sickness back.
        TestHost.type("/gamerule twilightRadiationDamage false");
        player.setAttached(ModAttachments.DOSE_EFFECTIVE, 3.0);
        TestHost.type(".wait 60");
        assertFalse(player.method_6059(ModEffects.RADIATION_SICKNESS));
    }

    @Test
    void amplifierThreeHurtsDownToSixHealthAndFourKills() {
        TestHost.joinNewWorld();
        var world = TestHost.server().method_30002();
        var three = ModEntities.SCAVENGER.method_47821(world, new class_2338(3, 64, 0), class_3730.field_16467);
        var four = ModEntities.SCAVENGER.method_47821(world, new class_2338(-3, 64, 0), class_3730.field_16467);
        // Both mobs get the same duration and stand at x 3 and x -3, so the amplifier is the only
        // difference between them.
        three.method_6092(new class_1293(ModEffects.RADIATION_SICKNESS, 1200, 3));
        four.method_6092(new class_1293(ModEffects.RADIATION_SICKNESS, 1200, 4));
        TestHost.type(".wait 1000");
        assertEquals(6.0F, three.method_6032());
        assertTrue(three.method_5805());
        assertFalse(four.method_5805());
    }

    @Test
    void exposureAndBodyShareBranches() {
        TestHost.joinNewWorld();
        var player = TestHost.player();
        WinterSnapshot ashfall = new WinterSnapshot(null, 1, 0, 0.5, 0.5, 0, 0, 0, 0, 0, 0);
        // One snapshot is checked at three heights: 1.3 at the spawn position, 0.35 × 0.5^(2/3) ≈
        // 0.2205 at y 61, and 0.002 at y 30.
        assertEquals(1.3, RadiationCalc.exposure(player, ashfall), 1e-9);
        TestHost.type("/tp @s 0 61 0");
        assertEquals(0.35 * Math.pow(0.5, 2 / 3.0), RadiationCalc.exposure(player, ashfall), 1e-9);
        TestHost.type("/tp @s 0 30 0");
        assertEquals(0.002, RadiationCalc.exposure(player, ashfall), 1e-9);

        // With no armour the share is 1.0. The helmet alone gives 1 − 0.92 × 0.22 = 0.7976, the
        // full hazmat set gives 0.08, and the iodine shield halves that to 0.04.
        assertEquals(1.0, RadiationCalc.bodyShare(player), 1e-9);
        player.method_5673(class_1304.field_6169, new class_1799(ModItems.HAZMAT_HELMET));
        assertEquals(1.0 - 0.92 * 0.22, RadiationCalc.bodyShare(player), 1e-9);
        player.method_5673(class_1304.field_6174, new class_1799(ModItems.HAZMAT_CHESTPLATE));
        player.method_5673(class_1304.field_6172, new class_1799(ModItems.HAZMAT_LEGGINGS));
        player.method_5673(class_1304.field_6166, new class_1799(ModItems.HAZMAT_BOOTS));
        assertEquals(0.08, RadiationCalc.bodyShare(player), 1e-9);
        player.method_6092(new class_1293(ModEffects.IODINE_SHIELD, 100));
        assertEquals(0.04, RadiationCalc.bodyShare(player), 1e-9);
    }
}
