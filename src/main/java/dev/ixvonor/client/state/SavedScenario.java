package dev.ixvonor.client.state;

import dev.ixvonor.core.ScenarioSpec;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A scenario as stored on disk so it can be restored when the world is joined again.
 */
@Environment(EnvType.CLIENT)
public record SavedScenario(
        ScenarioSpec spec,
        double scenarioTicks,
        double strikeTime,
        double groundZeroX,
        double groundZeroY,
        double groundZeroZ,
        List<DistantStrike> distant) {

    /** Position, yield and timing of a distant strike. */
    @Environment(EnvType.CLIENT)
    public record DistantStrike(double x, double z, double yieldKt, double startOffsetSeconds) {}
}
