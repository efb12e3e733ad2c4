/*
 * Sends each scenario request payload from the client side and checks what the server's
 * ScenarioData holds afterwards.
 */
package dev.ixvonor.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvonor.TestHost;
import dev.ixvonor.core.ScenarioPreset;
import dev.ixvonor.core.StrikeSequence;
import dev.ixvonor.core.TimeScale;
import dev.ixvonor.net.ScenarioRequestPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.junit.jupiter.api.Test;

class ScenarioRequestTest {

    /**
     * Sends the payload and waits with .wait 0 so the server handles it, then returns the server's
     * scenario data.
     */
    private static ScenarioData request(ScenarioRequestPayload payload) {
        ClientPlayNetworking.send(payload);
        TestHost.type(".wait 0");
        return ScenarioManager.data(TestHost.server());
    }

    @Test
    void eachRequestActionActsOnTheServer() {
        TestHost.joinNewWorld();
        ScenarioData d = request(ScenarioRequestPayload.start("full_exchange", 77, false, "realistic"));
        assertEquals(ScenarioPreset.FULL_EXCHANGE.generate(77, TimeScale.REALISTIC), d.spec);
        // With false as the flag, the strike time is the whole strike sequence plus one second,
        // and both expected times carry an extra 0.05 on top.
        double settled = new StrikeSequence(d.spec.yieldKt(), d.spec.distanceM(), TimeScale.REALISTIC).durationSeconds() + 1.0;
        assertEquals(settled + 0.05, d.strikeTime, 1e-9);

        d = request(ScenarioRequestPayload.start("distant_strike", -1, true, "cinematic"));
        assertEquals("distant_strike", d.spec.presetId());
        // A seed of -1 must be replaced by a non-negative seed.
        assertTrue(d.spec.seed() >= 0);
        assertEquals(-23.0 + 0.05, d.strikeTime, 1e-9);

        d = request(ScenarioRequestPayload.detonate(250, 12.5, 45, 5, "compressed"));
        assertEquals(ScenarioPreset.STRATEGIC.generate(5, TimeScale.COMPRESSED).withStrike(250, 12_500, 45), d.spec);

        double before = d.scenarioTicks;
        d = request(ScenarioRequestPayload.skip(2));
        // Skipping 2 must add 48 000 plus 1 to scenarioTicks; for example, 1000 becomes 49 001.
        assertEquals(before + 48_000 + 1, d.scenarioTicks, 1e-9);

        // An unknown action number leaves the spec unchanged.
        var unknown = new ScenarioRequestPayload(9, "", 0, false, "", 0, 0, 0, 0);
        var spec = d.spec;
        assertEquals(spec, request(unknown).spec);

        assertFalse(request(ScenarioRequestPayload.stop()).active());
    }
}
