/*
 * Checks how the client runtime applies scenario syncs from the server. A new spec is taken whole,
 * while the strike time and day count are replaced only when the incoming values drift far enough.
 * sync builds a payload for a seeded STRATEGIC preset at the compressed pace, with one distant
 * strike and the given tick count and strike time.
 */
package dev.ixvonor.client.state;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvonor.TestHost;
import dev.ixvonor.core.ScenarioPreset;
import dev.ixvonor.core.TimeScale;
import dev.ixvonor.net.ScenarioSyncPayload;

import java.util.List;

import org.junit.jupiter.api.Test;

class TwilightRuntimeTest {

    private static ScenarioSyncPayload sync(long seed, double ticks, double strikeTime) {
        return ScenarioSyncPayload.of(ScenarioPreset.STRATEGIC.generate(seed, TimeScale.COMPRESSED), ticks, strikeTime,
                0, 64, 0, List.of(new ScenarioSyncPayload.Distant(100_000, 0, 500, 10)));
    }

    @Test
    void applyServerTakesAFreshScenarioAndOnlyCorrectsDrift() {
        TestHost.joinNewWorld();
        TwilightRuntime rt = TwilightRuntime.get();
        rt.applyServer(sync(9, 48_000, 200.0));
        assertEquals(ScenarioPreset.STRATEGIC.generate(9, TimeScale.COMPRESSED), rt.spec());
        assertEquals(200.0, rt.rawStrikeTime());
        // 48,000 ticks at 24,000 per day gives daysSince 2.0.
        assertEquals(2.0, rt.daysSince(), 1e-12);
        assertEquals(1, rt.distant().size());

        // A drift of 40 ticks and 0.39 in strike time is ignored; both values stay as first
        // applied.
        rt.applyServer(sync(9, 48_040, 200.39));
        assertEquals(200.0, rt.rawStrikeTime());
        assertEquals(2.0, rt.daysSince(), 1e-12);

        // 41 ticks and 0.41 are enough, so both values are replaced: 48,041 / 24,000 ≈ 2.0017
        // days.
        rt.applyServer(sync(9, 48_041, 200.41));
        assertEquals(200.41, rt.rawStrikeTime());
        assertEquals(48_041 / 24_000.0, rt.daysSince(), 1e-12);

        // A NaN strike time is applied, and the next real value of 5.0 then replaces it outright.
        rt.applyServer(sync(9, 48_041, Double.NaN));
        assertTrue(Double.isNaN(rt.rawStrikeTime()));
        rt.applyServer(sync(9, 48_041, 5.0));
        assertEquals(5.0, rt.rawStrikeTime());

        // A different seed is a fresh scenario, so its negative strike time and smaller tick count
        // are taken whole.
        rt.applyServer(sync(10, 24_000, -20.0));
        assertEquals(10, rt.spec().seed());
        assertEquals(-20.0, rt.rawStrikeTime());
        assertEquals(1.0, rt.daysSince(), 1e-12);

        // An inactive payload clears the spec, yet the runtime stays marked as server-driven.
        rt.applyServer(ScenarioSyncPayload.inactive());
        assertNull(rt.spec());
        assertTrue(rt.serverDriven());
    }
}
