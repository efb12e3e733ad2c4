/*
 * Uses each item in a fresh world and checks its effect: instrument readings on the action bar
 * with a use cooldown, iodine shielding through RadiationCalc.bodyShare, eating the beans, and
 * right-click equipping of the hazmat helmet.
 */
package dev.ixvonor.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvonor.TestHost;
import dev.ixvonor.content.ModEffects;
import dev.ixvonor.content.ModItems;
import dev.ixvonor.server.RadiationCalc;

import net.minecraft.class_1304;

import org.junit.jupiter.api.Test;

class ItemsTest {

    @Test
    void instrumentsShowTheirReadingsThenCoolDown() {
        TestHost.joinNewWorld();
        TestHost.type("/give @s ixvonor:geiger_counter");
        // Two uses in a row print only one line, so the second use falls in the cooldown; after 10
        // ticks the counter reads again.
        String first = TestHost.type(".use", ".use");
        assertEquals("[action bar] Dose rate 0.12 µSv/h | total 0.000 Sv | stage 0\n", first);
        assertTrue(TestHost.type(".wait 10", ".use").contains("Dose rate"));

        // Moves the selection so that .use acts on the thermometer given next rather than the
        // counter.
        TestHost.player().method_31548().selectedSlot = 1;
        TestHost.type("/give @s ixvonor:thermometer");
        String reading = TestHost.type(".use");
        // Air at spawn reads between 10 and 19.9 °C; at x = 2000 it is below zero.
        assertTrue(reading.matches("\\[action bar] Air 1\\d\\.\\d °C, feels like 1\\d °C\n"), reading);
        TestHost.type("/tp @s 2000 64 0");
        assertTrue(TestHost.type(".wait 10", ".use").matches("(?s).*Air -\\d+\\.\\d °C, feels like -\\d+ °C\n"));
    }

    @Test
    void tabletsShieldBeansFeedAndHazmatIsWorn() {
        TestHost.joinNewWorld();
        var player = TestHost.player();
        TestHost.type("/give @s ixvonor:iodine_tablets", ".use");
        // The tablets are consumed and give 12000 ticks of IODINE_SHIELD, halving bodyShare to
        // 0.5.
        assertEquals(12000, player.getStatusEffect(ModEffects.IODINE_SHIELD).getDuration(), 2);
        assertEquals(0.5, RadiationCalc.bodyShare(player), 1e-9);
        assertEquals(0, player.method_31548().count(ModItems.IODINE_TABLETS));

        TestHost.type("/give @s ixvonor:canned_beans", ".use");
        // The first use leaves the can at the starting food level; at 10, one can adds 6 to reach
        // 16.
        assertEquals(1, player.method_31548().count(ModItems.CANNED_BEANS));
        player.setFoodLevel(10);
        TestHost.type(".use");
        assertEquals(16, player.getFoodLevel());
        assertEquals(0, player.method_31548().count(ModItems.CANNED_BEANS));

        TestHost.type("/give @s ixvonor:hazmat_helmet", ".use");
        assertTrue(player.method_6118(class_1304.field_6169).method_31574(ModItems.HAZMAT_HELMET));
        assertFalse(player.method_31548().method_5438(0).method_31574(ModItems.HAZMAT_HELMET));
        // The helmet multiplies the shielded share by 1 − 0.92 × 0.22: (1 − 0.2024) × 0.5 =
        // 0.3988.
        assertEquals((1.0 - 0.92 * 0.22) * 0.5, RadiationCalc.bodyShare(player), 1e-9);
    }
}
