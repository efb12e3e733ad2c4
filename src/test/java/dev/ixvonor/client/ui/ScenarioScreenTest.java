/*
 * Drives the Scenario settings screen through the printed text TestHost returns for each screen.
 * It picks a preset, enters or randomises a seed code, changes pace and opening sequence, and
 * starts and stops scenarios. Assertions compare that text, and the shared runtime's spec against
 * the preset generated for the same seed and time scale. The AfterEach stops any scenario and
 * resets the config, since each test starts one and changes settings.
 */
package dev.ixvonor.client.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvonor.TestHost;
import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.state.TwilightRuntime;
import dev.ixvonor.core.ScenarioPreset;
import dev.ixvonor.core.SeedCode;
import dev.ixvonor.core.TimeScale;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ScenarioScreenTest {
    /**
     * The runtime is fetched once for the class; its spec is read after each start or stop.
     */
    private static final TwilightRuntime RT = TwilightRuntime.get();

    @AfterEach
    void defaults() {
        TestHost.type("/twilight stop", ".wait 1");
        TwilightConfig.reset();
    }

    @Test
    void theScenarioScreenStartsAChosenScenarioShowsItAndStopsIt() throws Exception {
        TestHost.joinNewWorld();
        // The fresh screen shows no scenario running, Strategic selected, an empty seed box and a
        // disabled Stop.
        String screen = TestHost.type(".key K", ".click Scenario");
        assertTrue(screen.contains("Screen: Scenario\n  No scenario is running\n  [Distant Strike] - A single small strike"), screen);
        assertTrue(screen.contains("\n  [> Strategic <] - A 200 to 1200 kt strike"), screen);
        assertTrue(screen.contains("\n  [Seed code] (text field, empty: blank for a random seed)\n  [Random]\n"
            + "  [Pace: Compressed]\n  [Opening sequence: ON]\n  [Start]\n  [Stop] (disabled)\n  [Back]\n"), screen);

        // ZZZZ is not a valid seed code, so Start leaves the screen open with the error above the
        // preset list. The chosen preset stays selected and no scenario starts.
        String refused = TestHost.type(".click Full Exchange", ".type ZZZZ", ".click Start");
        assertTrue(refused.contains("  That seed code is not valid\n  [Distant Strike]"), refused);
        assertTrue(refused.contains("[> Full Exchange <]"), refused);
        assertNull(RT.spec());

        // Clicking Pace writes timeScale realistic to ixvonor.json before Start is pressed, which
        // the file read checks.
        TestHost.type(".type 4GKT-B2MW", ".click Pace", ".click Opening sequence");
        assertTrue(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("ixvonor.json"))
            .contains("\"timeScale\": \"realistic\""));
        // Start closes the screen, and the spec must equal Full Exchange generated from the
        // decoded code at the realistic pace.
        assertTrue(TestHost.type(".click Start", ".wait 1").startsWith("Closed Scenario\n"));
        assertEquals(ScenarioPreset.FULL_EXCHANGE.generate(SeedCode.decode("4GKT-B2MW"), TimeScale.REALISTIC), RT.spec());

        String running = TestHost.type(".key K", ".click Scenario");
        // The running line gives the preset, the seed code, Firestorm, and the day to one decimal.
        assertTrue(running.contains("\n  Running: Full Exchange, seed 4GKT-B2MW, Firestorm, day 0.1\n"), running);
        assertTrue(running.contains("\n  [Stop]\n"), running);
        TestHost.type(".click Stop", ".wait 1");
        assertNull(RT.spec());
        // Back from the Scenario screen returns to the settings root, whose buttons must appear in
        // exactly this order.
        String cancelled = TestHost.type(".key K", ".click Scenario", ".click Back");
        assertTrue(cancelled.endsWith("Screen: Nuclear Winter: Settings\n  [Scenario]\n  [General]\n  [Visuals]\n  [Audio]\n"
            + "  [HUD]\n  [Accessibility]\n  [Performance]\n  [Reset to defaults]\n  [Done]\n"), cancelled);
        TestHost.type(".esc");
    }

    /** Types into the seed box and presses Start; the seed of the scenario started, or -1 when refused. */
    private static long started(String typed) {
        // Opens the screen fresh each time. When the code is refused the screen stays open, so two
        // escapes close it.
        String out = TestHost.type(".key K", ".click Scenario", typed, ".click Start", ".wait 1");
        if (RT.spec() != null) return RT.spec().seed();
        assertTrue(out.contains("That seed code is not valid"), out);
        TestHost.type(".esc", ".esc");
        return -1L;
    }

    @Test
    void theSeedBoxTakesCodesOfNineCharactersAtMostInAnyCaseOrElseARandomSeed() {
        TestHost.joinNewWorld();
        long code = SeedCode.decode("4GKT-B2MW");
        // Lower case, and a space where the dash goes, still decode to the same seed.
        assertEquals(code, started(".type 4gkt b2mw"));
        TestHost.type("/twilight stop", ".wait 1");
        // The trailing -7 past nine characters changes nothing; 4GKT-B2M, one character short, is
        // refused.
        assertEquals(code, started(".type 4GKT-B2MW-7"));
        TestHost.type("/twilight stop", ".wait 1");
        assertEquals(-1L, started(".type 4GKT-B2M"));

        // An empty seed box starts a random seed, which must be at least 0 and so never matches
        // the -1 refusal.
        assertTrue(started(".wait 0") >= 0);
        TestHost.type("/twilight stop", ".wait 1");
        // Random fills the box with four word characters, a dash and four more. The seed that
        // starts must be that code decoded.
        String random = TestHost.type(".key K", ".click Scenario", ".click Random");
        Matcher typed = Pattern.compile("\\[Seed code] \\(text field: \"(\\w{4}-\\w{4})\"\\)").matcher(random);
        assertTrue(typed.find(), random);
        TestHost.type(".click Start", ".wait 1");
        assertEquals(SeedCode.decode(typed.group(1)), RT.spec().seed());
    }
}
