/*
 * Checks that a percent slider from OptionWidgets labels its option's value as a percentage and
 * writes new values back through its setter, advancing one step per click.
 */
package dev.ixvonor.client.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ixvonor.TestHost;

import net.minecraft.class_339;

import org.junit.jupiter.api.Test;

class OptionWidgetsTest {
    /**
     * Stays NaN until the setter first runs, so the test can tell a write from no write.
     */
    private double written = Double.NaN;

    /**
     * Clicks the given number of times and returns the slider's label after the last click.
     */
    private String clicked(class_339 slider, int times) {
        for (int i = 0; i < times; i++) slider.click();
        return slider.getMessage().getString();
    }

    @Test
    void aSliderMapsItsTrackOntoTheOptionsRangeAndShowsThatValueInPercent() {
        TestHost.client();
        class_339 scale = OptionWidgets.percent("hud_scale", 0.5, 2.0, () -> 1.25, v -> written = v);
        assertEquals("HUD scale: 125%", clicked(scale, 0));
        assertEquals(Double.NaN, written);
        // For hud_scale each click adds 0.15: 1.25 to 1.4, then 1.55, 1.7, 1.85, 2.0. The click
        // after the top wraps to the minimum, 0.5.
        assertEquals("HUD scale: 140%", clicked(scale, 1));
        assertEquals(1.4, written, 1e-9);
        assertEquals("HUD scale: 200%", clicked(scale, 4));
        assertEquals("HUD scale: 50%", clicked(scale, 1));
        assertEquals(0.5, written, 1e-9);

        class_339 intensity = OptionWidgets.percent("intensity", 0.0, 1.5, () -> 1.0, v -> written = v);
        assertEquals("Intensity: 100%", clicked(intensity, 0));
        // Intensity over 0 to 1.5 steps by 0.05, so one click takes 1.0 to 1.05.
        assertEquals("Intensity: 105%", clicked(intensity, 1));
        assertEquals(1.05, written, 1e-9);
    }
}
