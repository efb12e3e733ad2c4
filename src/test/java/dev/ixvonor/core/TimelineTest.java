/*
 * Checks Timeline's phase order by sampling days after the scenario start and mapping each through
 * Timeline.effectiveDays before phaseAt or at. Strike scenarios must run from firestorm to clear
 * on every TimeScale, strike-free ones start in deep winter, and the endless preset never leaves
 * it.
 */
package dev.ixvonor.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TimelineTest {

    /**
     * Steps in 0.01-day increments and keeps a phase only when it differs from the previous one,
     * giving the ordered list of distinct phases; a phase shorter than 0.01 days can be missed.
     */
    private static List<WinterPhase> phases(ScenarioSpec spec, double untilDays) {
        List<WinterPhase> seen = new ArrayList<>();
        for (double d = 0.0; d <= untilDays; d += 0.01) {
            WinterPhase p = Timeline.phaseAt(spec, Timeline.effectiveDays(spec, d));
            if (seen.isEmpty() || seen.get(seen.size() - 1) != p) seen.add(p);
        }
        return seen;
    }

    @Test
    void strikePhasesRunInOrderForEachScale() {
        for (TimeScale scale : TimeScale.values()) {
            ScenarioSpec spec = ScenarioPreset.STRATEGIC.generate(42L, scale);
            assertEquals(List.of(WinterPhase.FIRESTORM, WinterPhase.FALLOUT, WinterPhase.SOOT,
                            WinterPhase.DEEP_WINTER, WinterPhase.RECOVERY, WinterPhase.CLEAR),
                    phases(spec, scale.recoveryEndDays + 1.0), scale.id);
            // Days before the strike, such as -0.5, count as CLEAR.
            assertEquals(WinterPhase.CLEAR, Timeline.phaseAt(spec, -0.5));
        }
    }

    @Test
    void strikeFreePresetsSkipFireAndFallout() {
        ScenarioSpec spec = ScenarioPreset.ALREADY_WINTER.generate(7L, TimeScale.CINEMATIC);
        List<WinterPhase> seen = phases(spec, TimeScale.CINEMATIC.recoveryEndDays + 1.0);
        assertEquals(List.of(WinterPhase.DEEP_WINTER, WinterPhase.RECOVERY, WinterPhase.CLEAR), seen);
        // At the start, fire and fallout are zero while soot is already above 0.5.
        WinterSnapshot snap = Timeline.at(spec, Timeline.effectiveDays(spec, 0.0));
        assertEquals(0.0, snap.fire());
        assertEquals(0.0, snap.fallout());
        assertTrue(snap.soot() > 0.5);
    }

    @Test
    void endlessStaysInDeepWinter() {
        ScenarioSpec spec = ScenarioPreset.ENDLESS_WINTER.generate(3L, TimeScale.CINEMATIC);
        double far = Timeline.effectiveDays(spec, 10_000.0);
        assertEquals(WinterPhase.DEEP_WINTER, Timeline.phaseAt(spec, far));
        WinterSnapshot late = Timeline.at(spec, far);
        assertEquals(WinterPhase.DEEP_WINTER, late.phase());
        // Soot far out equals soot at day 1, so the endless scenario holds a constant level rather
        // than clearing.
        assertEquals(Timeline.at(spec, Timeline.effectiveDays(spec, 1.0)).soot(), late.soot(), 1e-9);
    }
}
