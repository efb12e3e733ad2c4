/*
 * Walks from the title screen through the mod list into the mod's settings and back with the Done
 * buttons, matching the screen text each click prints; outside a world, the Scenario button shows
 * as disabled with its reason.
 */
package dev.ixvonor.client.integration;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvonor.TestHost;

import org.junit.jupiter.api.Test;

class ModMenuTest {

    @Test
    void modMenuListsTheModAndOpensItsSettingsWhichReturnToIt() {
        TestHost.joinNewWorld();
        String mods = TestHost.type(".leave", ".click Mods");
        assertTrue(mods.contains("Screen: Title Screen\n  [Mods]\nScreen: Mods\n  [ixvonor]\n  [Done]\n"), mods);
        String settings = TestHost.type(".click ixvonor");
        assertTrue(settings.startsWith("Screen: Nuclear Winter: Settings\n  [Scenario] (disabled) - Join a world to start a scenario\n"),
            settings);
        assertTrue(TestHost.type(".click Done").startsWith("Screen: Mods\n"));
        assertTrue(TestHost.type(".click Done").startsWith("Screen: Title Screen\n"));
    }
}
