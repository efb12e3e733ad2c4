package dev.ixvonor.client.state;

import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.core.ScenarioPreset;
import dev.ixvonor.core.ScenarioSpec;
import dev.ixvonor.core.SeedCode;
import dev.ixvonor.core.TimeScale;
import dev.ixvonor.net.ScenarioRequestPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

/**
 * Funnels scenario requests through the right channel: to a server that runs scenarios as a
 * custom payload, or otherwise straight into the local runtime.
 */
@Environment(EnvType.CLIENT)
public final class ScenarioControl {

    private ScenarioControl() {}

    /**
     * Start a preset scenario from an optional seed code (-1 = random).
     *
     * @return the generated scenario so callers can show the seed code to share, or null if it failed.
     */
    public static ScenarioSpec start(ScenarioPreset preset, long seed, boolean withSequence) {
        var mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) {
            return null;
        }
        // Any negative seed, not just -1, falls back to a random one.
        long actualSeed = seed >= 0 ? seed : SeedCode.random();
        TimeScale scale = TwilightConfig.get().timeScale();
        // The spec is generated locally even when the server runs it, so the caller can still show
        // the seed code; the server regenerates from the same preset, seed and scale.
        ScenarioSpec spec = preset.generate(actualSeed, scale);
        if (Instruments.serverRunsScenarios()) {
            ClientPlayNetworking.send(ScenarioRequestPayload.start(
                    preset.id, actualSeed, withSequence, scale.id));
        } else {
            TwilightRuntime.get().start(spec, withSequence, mc.field_1724);
        }
        return spec;
    }

    /**
     * Detonate a custom weapon of {@code yieldKt} kilotons at {@code distanceM} blocks along
     * {@code bearingDeg} degrees from the player, built on the strategic preset for the same seed.
     */
    public static ScenarioSpec detonate(double yieldKt, double distanceM, double bearingDeg, long seed) {
        var mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) {
            return null;
        }
        long actualSeed = seed >= 0 ? seed : SeedCode.random();
        TimeScale scale = TwilightConfig.get().timeScale();
        ScenarioSpec base = ScenarioPreset.STRATEGIC.generate(actualSeed, scale);
        ScenarioSpec spec = base.withStrike(yieldKt, distanceM, bearingDeg);
        if (Instruments.serverRunsScenarios()) {
            // Distance travels to the server in kilometres, while the local spec takes blocks.
            ClientPlayNetworking.send(ScenarioRequestPayload.detonate(
                    yieldKt, distanceM / 1000.0, bearingDeg, actualSeed, scale.id));
        } else {
            // Custom detonations always start with the sequence on.
            TwilightRuntime.get().start(spec, true, mc.field_1724);
        }
        return spec;
    }

    /** Stop the current scenario. */
    public static void stop() {
        if (Instruments.serverRunsScenarios()) {
            ClientPlayNetworking.send(ScenarioRequestPayload.stop());
        } else {
            TwilightRuntime.get().stop();
        }
    }

    /**
     * Jump the scenario forward {@code days}.
     *
     * @return the local runtime's result, or -1 when the request was sent to the server.
     */
    public static double skip(double days) {
        if (Instruments.serverRunsScenarios()) {
            ClientPlayNetworking.send(ScenarioRequestPayload.skip(days));
            // -1 marks that the server applies the skip; the local runtime's result is not known
            // here.
            return -1;
        }
        return TwilightRuntime.get().skipDays(days);
    }
}
