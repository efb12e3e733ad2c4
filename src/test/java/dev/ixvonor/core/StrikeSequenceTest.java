/*
 * Checks StrikeSequence's timeline around detonation at t = 0: negative times are the warning
 * phases, the strike lasts durationSeconds, and the shock front reaches the observer at a clamped
 * arrival time.
 */
package dev.ixvonor.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StrikeSequenceTest {

    @Test
    void phasesRunAlertIncomingStrikeFirestorm() {
        StrikeSequence seq = new StrikeSequence(300, 20_000, TimeScale.COMPRESSED);
        // For this sequence, -23 s is already ALERT and -5 s is INCOMING; from 0 up to just before
        // durationSeconds it is STRIKE, and FIRESTORM starts exactly at durationSeconds.
        assertEquals(WinterPhase.ALERT, seq.at(-23.0).phase());
        assertEquals(WinterPhase.INCOMING, seq.at(-5.0).phase());
        assertEquals(WinterPhase.STRIKE, seq.at(0.0).phase());
        assertEquals(WinterPhase.STRIKE, seq.at(seq.durationSeconds() - 0.1).phase());
        assertEquals(WinterPhase.FIRESTORM, seq.at(seq.durationSeconds()).phase());
        // The siren is full at -20 s and silent at -30 s.
        assertEquals(1.0, seq.at(-20.0).siren(), 1e-9);
        assertEquals(0.0, seq.at(-30.0).siren());
    }

    @Test
    void arrivalIsClampedAndShockArrivesExactlyThen() {
        // Arrival is kept between 1.5 s and 90 s: a close, large blast hits the lower limit and a
        // far, small one the upper.
        StrikeSequence near = new StrikeSequence(1000, 100, TimeScale.CINEMATIC);
        assertEquals(1.5, near.arrivalSeconds());
        StrikeSequence far = new StrikeSequence(50, 400_000, TimeScale.REALISTIC);
        assertEquals(90.0, far.arrivalSeconds());

        StrikeSequence seq = new StrikeSequence(300, 20_000, TimeScale.COMPRESSED);
        double t = seq.arrivalSeconds();
        assertTrue(t > 1.5 && t < 90.0);
        // The arrival instant is inclusive, and at that instant the shock radius equals the 20 km
        // distance to within a metre.
        assertFalse(seq.at(Math.nextDown(t)).shockArrived());
        assertTrue(seq.at(t).shockArrived());
        assertEquals(0.0, seq.at(t).secondsSinceArrival());
        assertEquals(20_000, seq.at(t).shockRadiusM(), 1.0);
    }
}
