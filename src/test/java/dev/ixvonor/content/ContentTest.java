/*
 * Checks the registered content in a live world: each custom item can be given by command, the
 * creative tab lists exactly the items in ITEMS order, the two mob types spawn with fixed
 * attribute values, and the two game rules read, range-check and store. Lookups go through
 * class_7923 registries keyed by TwilightMod.id.
 */
package dev.ixvonor.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvonor.TestHost;
import dev.ixvonor.TwilightMod;
import dev.ixvonor.server.TwilightGameRules;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class ContentTest {
    /**
     * Order matters: creativeTabListsTheItemsInOrder compares the tab's stacks to this list
     * element by element, so a new item must be inserted here at its tab position.
     */
    private static final List<String> ITEMS = List.of("geiger_counter", "thermometer", "iodine_tablets",
            "canned_beans", "hazmat_helmet", "hazmat_chestplate", "hazmat_leggings", "hazmat_boots",
            "ash_walker_spawn_egg", "scavenger_spawn_egg");

    @Test
    void giveHandsOutEachItem() {
        TestHost.joinNewWorld();
        for (String id : ITEMS) {
            String out = TestHost.type("/give @s ixvonor:" + id);
            assertTrue(out.startsWith("Gave 1 ["), out);
            // Each id is given once, so exactly one is expected; giving the same id twice in this
            // loop would break the count.
            assertEquals(1, TestHost.player().method_31548().count(class_7923.field_41178.get(TwilightMod.id(id))), id);
        }
        // A count argument is honoured, and the message uses the display name "Hazmat Helmet".
        assertTrue(TestHost.type("/give @s ixvonor:hazmat_helmet 2").contains("Gave 2 [Hazmat Helmet] to Player"));
    }

    @Test
    void creativeTabListsTheItemsInOrder() {
        var tab = class_7923.field_44687.get(TwilightMod.id("ixvonor"));
        assertEquals("Nuclear Winter", tab.getDisplayName().getString());
        // The tab icon is the Geiger counter item.
        assertTrue(tab.getIcon().method_31574(ModItems.GEIGER_COUNTER));
        List<String> shown = tab.getDisplayStacks().stream()
                .map(class_1799::getItem).map(i -> class_7923.field_41178.getId(i).getPath()).toList();
        assertEquals(ITEMS, shown);
    }

    @Test
    void entityTypesCarryTheirDefaultAttributes() {
        TestHost.joinNewWorld();
        var world = TestHost.server().method_30002();
        // Both mobs are spawned ten blocks apart at height 64 with class_3730.field_16467 as the
        // reason argument, then read before any tick can change them.
        var walker = ModEntities.ASH_WALKER.method_47821(world, new class_2338(5, 64, 5), class_3730.field_16467);
        var scavenger = ModEntities.SCAVENGER.method_47821(world, new class_2338(-5, 64, 5), class_3730.field_16467);
        // Expected defaults: the walker has 24.0 health, 3.0 for class_5134.field_23721 and 0.2
        // for field_23719; the scavenger has 20.0 health and 0.5 for field_23719.
        assertEquals(24.0F, walker.method_6032());
        assertEquals(3.0, walker.getAttributeValue(class_5134.field_23721));
        assertEquals(0.2, walker.getAttributeValue(class_5134.field_23719));
        assertEquals(20.0F, scavenger.method_6032());
        assertEquals(0.5, scavenger.getAttributeValue(class_5134.field_23719));
    }

    @Test
    void gameRulesReadAndSet() {
        TestHost.joinNewWorld();
        assertTrue(TestHost.type("/gamerule twilightRadiationSpeed").contains("currently set to: 30"));
        // twilightRadiationSpeed defaults to 30 and accepts at most 600; 601 is refused with the
        // game's integer-bound message and 600 is stored.
        assertTrue(TestHost.type("/gamerule twilightRadiationSpeed 601").contains("Integer must not be more than 600, found 601"));
        assertTrue(TestHost.type("/gamerule twilightRadiationSpeed 600").contains("now set to: 600"));
        TestHost.type("/gamerule twilightRadiationDamage false");
        // Reads the values straight from the server's rules to show that the commands changed
        // them, not just the chat text.
        assertEquals(600, TestHost.server().method_3767().method_8356(TwilightGameRules.RADIATION_SPEED));
        assertFalse(TestHost.server().method_3767().method_8355(TwilightGameRules.RADIATION_DAMAGE));
    }
}
