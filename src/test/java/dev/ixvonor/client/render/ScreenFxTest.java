/*
 * Checks full-screen overlays: the thermal flash's peak opacity with and without reduced flashing,
 * frost during a winter, and the vignette and noise after a strike. Opacity is read from the last
 * frame's draws anchored at 0, 0. The AfterEach stops any scenario and resets the config these
 * tests change.
 */
package dev.ixvonor.client.render;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvonor.TestHost;
import dev.ixvonor.client.config.TwilightConfig;

import net.minecraft.class_332;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ScreenFxTest {

    @AfterEach
    void defaults() {
        TestHost.type("/twilight stop", ".wait 1");
        TwilightConfig.reset();
    }

    /** The most opaque the last frame drew {@code what} over the whole screen (0 when it did not). */
    private static double overlay(String what) {
        // Only draws anchored at 0, 0 count, so fills drawn elsewhere on screen do not register as
        // an overlay.
        return TestHost.client().getLastFrame().getDrawn().stream()
            .filter(d -> d.what().equals(what) && d.x() == 0 && d.y() == 0).mapToDouble(class_332.Drawn::alpha).max().orElse(0);
    }

    /** The brightest thermal flash in the two seconds after the detonation of a small strike. */
    private static double flash() {
        // Forty .wait 0 steps sample forty frames, keeping the highest opacity among the fills
        // anchored at the corner; the scenario is stopped before returning.
        TestHost.type("/twilight start distant_strike 4GKT-B2MW", ".wait 458");
        double brightest = 0;
        for (int i = 0; i < 40; i++) {
            TestHost.type(".wait 0");
            brightest = Math.max(brightest, overlay("fill"));
        }
        TestHost.type("/twilight stop", ".wait 1");
        return brightest;
    }

    @Test
    void theFlashIsSoftenedForReducedFlashingAndFrostAndSicknessTintTheScreen() {
        TestHost.joinNewWorld();
        double reduced = flash();
        // The first flash ran with the default setting, which the assertion expects to be the
        // softened one. These clicks toggle it off, so full is the unsoftened peak.
        TestHost.type(".key K", ".click Accessibility", ".click Reduced flashing", ".esc", ".esc");
        double full = flash();
        assertTrue(reduced > 0.3 && reduced <= 0.62 && full > reduced + 0.2, reduced + " " + full);

        TestHost.type("/twilight start already_winter 4GKT-B2MW", ".wait 20");
        // Frost is absent after a wait of 20 and present after 80 more, at most 0.36 opaque.
        assertTrue(overlay("ixvonor:textures/gui/frost.png") == 0);
        TestHost.type(".wait 80");
        double frost = overlay("ixvonor:textures/gui/frost.png");
        assertTrue(frost > 0 && frost <= 0.36, "" + frost);

        assertTrue(overlay("ixvonor:textures/gui/vignette.png") == 0);
        // A distant strike followed by a wait of 600 must bring the vignette above 0.03 and some
        // noise overlay.
        TestHost.type("/twilight jump distant_strike 4GKT-B2MW", ".wait 600");
        assertTrue(overlay("ixvonor:textures/gui/vignette.png") > 0.03);
        assertTrue(overlay("ixvonor:textures/gui/noise.png") > 0);
    }
}
