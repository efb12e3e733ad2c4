/*
 * Checks the mod's sound events during strikes by reading the client sound manager's history of
 * started events and its list of playing sounds. mark takes the newest history entry before an
 * action, and since lists the event paths started after that entry. loopVolume reads the loudest
 * playing instance of a looping event, and after tests the runtime's strike clock. The tests cover
 * the alert siren, each strike moment sounding once, fallout clicks, rejoining mid-strike and
 * restarting after a stop.
 */
package dev.ixvonor.client.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvonor.TestHost;
import dev.ixvonor.client.state.TwilightRuntime;

import java.util.List;

import net.minecraft.class_1113;

import org.junit.jupiter.api.Test;

/** The mod's sounds as the stand-in's sound manager keeps them, from the host's start. */
class AudioEngineTest {

    /**
     * Held once and used across the world joins of every test here.
     */
    private static final TwilightRuntime RT = TwilightRuntime.get();

    /** The newest sound started so far, to read the later ones by. */
    private static Object mark() {
        List<?> history = TestHost.client().method_1483().getHistory();
        // null when nothing has played yet, and since then returns the whole kept history.
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    /** The events started after {@code mark}, in order (the history keeps the last 1024). */
    private static List<String> since(Object mark) {
        var history = TestHost.client().method_1483().getHistory();
        // Scans back from the end for the marked entry by identity; if it is no longer in the kept
        // history, every kept entry is returned.
        int from = history.size();
        while (from > 0 && history.get(from - 1) != mark) from--;
        return history.subList(from, history.size()).stream().map(p -> p.id().getPath()).toList();
    }

    private static long count(Object mark, String event) {
        return since(mark).stream().filter(event::equals).count();
    }

    private static float loopVolume(String event) {
        // Takes the loudest instance of the event, or 0 when none is playing.
        return (float) TestHost.client().method_1483().getPlaying().stream()
                .filter(s -> s.getId().getPath().equals(event)).mapToDouble(class_1113::getVolume).max().orElse(0);
    }

    private static boolean after(double seconds) {
        // False until the strike is visible, so waits on it cannot end before the strike begins.
        return RT.strikeVisible() && RT.strikeTime(0) >= seconds;
    }

    @Test
    void aStrikeSoundsItsSirenItsMomentsOnceAndItsRumbleThenFalloutClicksAndLeavingStopsAll() {
        TestHost.joinNewWorld();
        Object start = mark();
        TestHost.type("/nuclear start distant_strike ABCD-EFGH", ".wait 5");
        float siren = loopVolume("siren");
        TestHost.type(".wait 40");
        // Sampled 40 ticks apart, the siren must already be playing at the first sample and louder
        // at the second.
        assertTrue(loopVolume("siren") > siren && siren > 0, "the siren rises during the alert");
        // Waits up to 1200 ticks for the clock to pass 2 seconds after the arrival.
        assertTrue(TestHost.tickUntil(() -> after(RT.sequence().arrivalSeconds() + 2), 1200));
        assertEquals(0, loopVolume("siren"), "the siren fades out after the flash");
        List<String> strike = since(start).stream()
                .filter(id -> id.equals("missile.whistle") || id.equals("flash") || id.startsWith("blast.")).toList();
        // Each strike moment appears exactly once and in this order; this preset and seed give the
        // mid blast.
        assertEquals(List.of("missile.whistle", "flash", "blast.mid"), strike);
        assertTrue(loopVolume("rumble") > 0, "the rumble follows the boom");

        // Skipping ahead brings a dose rate above 100, yet no click sounds while no counter is
        // held.
        TestHost.type("/nuclear skip 0.5", ".wait 20");
        assertTrue(RT.doseRate() > 100);
        assertEquals(0, count(start, "geiger.click"), "no dosimeter at hand");
        TestHost.type("/give @s ixvonor:geiger_counter");
        Object given = mark();
        TestHost.type(".wait 19");
        long clicks = count(given, "geiger.click");
        // The mark is taken after the give, so 20 ticks follow (19 waits plus one); more than 40
        // and at most 80 clicks means at most four per tick.
        assertTrue(clicks > 40 && clicks <= 80, clicks + " clicks in 20 ticks at the capped rate");

        TestHost.type(".leave");
        // Leaving stops every playing sound and leaves no warnings.
        assertEquals(List.of(), TestHost.client().method_1483().getPlaying());
        assertTrue(TestHost.client().method_1483().getWarned().isEmpty());
    }

    @Test
    void aStrikeMomentSoundsOnceAsTheClockCrossesItButNeverOnTheFirstSample() {
        String world = TestHost.joinNewWorld();
        Object start = mark();
        // 300 kt at 3 km, close enough for the close blast.
        TestHost.type("/twilight detonate 300 3");
        assertTrue(TestHost.tickUntil(() -> after(0.5), 1000));
        assertEquals(1, count(start, "flash"));
        // After rejoining, the strike is already past the flash, and the first sample must not
        // replay the whistle, the flash or the close blast.
        TestHost.type(".leave", ".join " + world);
        assertTrue(after(0.5), "the strike goes on past the flash");
        assertTrue(TestHost.tickUntil(() -> after(RT.sequence().arrivalSeconds() + 1), 1000));
        assertEquals(List.of(1L, 1L, 1L), List.of(count(start, "missile.whistle"), count(start, "flash"), count(start, "blast.close")));
    }

    @Test
    void aNewStrikeAfterAStoppedOneThumpsItsDistantStrikesAgain() {
        TestHost.joinNewWorld();
        Object first = mark();
        TestHost.type("/twilight jump strategic ABCD-EFGH", ".wait 5");
        long thumps = count(first, "distant.thump");
        assertTrue(thumps > 0);
        TestHost.type("/twilight stop", ".wait 5");
        Object second = mark();
        TestHost.type("/twilight jump strategic ABCD-EFGH", ".wait 5");
        // The second run after a stop plays as many distant thumps as the first did.
        assertEquals(thumps, count(second, "distant.thump"));
    }
}
