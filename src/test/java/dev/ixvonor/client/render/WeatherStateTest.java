/*
 * Covers WeatherState in three tests: a sooty winter, a strike without soot, and a world with no
 * scenario. Each reads the six static weather channels and suppressVanilla. composed lists the
 * channels in a fixed order so a failed check prints all of them.
 */
package dev.ixvonor.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvonor.TestHost;
import dev.ixvonor.client.state.TwilightRuntime;

import java.util.List;

import org.junit.jupiter.api.Test;

/** WeatherState's three branches: a sooty scenario, a scenario without soot, no scenario. */
class WeatherStateTest {

    private static List<Double> composed() {
        return List.of(WeatherState.snow, WeatherState.ash, WeatherState.soot, WeatherState.ember,
                WeatherState.drop, WeatherState.streak);
    }

    @Test
    void aSootyScenarioSnowsAndHidesVanillaWeather() {
        TestHost.joinNewWorld();
        TestHost.type("/nuclear start already_winter ABCD-EFGH", ".wait 2");
        // Soot above 0.1 confirms the snapshot really is the sooty case before the channels are
        // checked.
        assertTrue(TwilightRuntime.get().snapshot().soot() > 0.1);
        assertTrue(WeatherState.snow > 0 && WeatherState.soot > 0, composed()::toString);
        assertTrue(WeatherState.suppressVanilla());
    }

    @Test
    void aScenarioWithoutSootBringsEmbersButNoSnow() {
        TestHost.joinNewWorld();
        TestHost.type("/twilight detonate 300 3");
        assertTrue(TestHost.tickUntil(() -> TwilightRuntime.get().strikeTime(0) > 3, 1000));
        // With soot at 0.02 or less, snow must be exactly zero while embers appear.
        assertTrue(TwilightRuntime.get().snapshot().soot() <= 0.02);
        assertEquals(0.0, WeatherState.snow);
        assertTrue(WeatherState.ember > 0, composed()::toString);
        // Vanilla weather is hidden exactly when ash or drop exceeds 0.02.
        assertEquals(WeatherState.ash > 0.02 || WeatherState.drop > 0.02, WeatherState.suppressVanilla());
    }

    @Test
    void withoutAScenarioOnlyColdRainSnowsAndVanillaWeatherStays() {
        TestHost.joinNewWorld();
        // After teleporting to x 1100, cold precipitation must be zero. Every channel then stays
        // at zero and vanilla weather is kept.
        TestHost.type("/tp @s 1100 64 0", ".wait 2");
        assertEquals(0.0, WeatherState.coldPrecipitation(), "the stand-in world never rains");
        assertEquals(List.of(0.0, 0.0, 0.0, 0.0, 0.0, 0.0), composed());
        assertFalse(WeatherState.suppressVanilla());
    }
}
