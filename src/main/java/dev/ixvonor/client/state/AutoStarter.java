package dev.ixvonor.client.state;

import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.core.ScenarioPreset;

import java.util.SplittableRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * Optionally starts a random scenario after a player has been in a sky dimension for a while.
 * Does nothing when auto-start is off, a scenario is already running, or a connected server
 * runs scenarios itself.
 */
@Environment(EnvType.CLIENT)
public final class AutoStarter {

    /**
     * One shared generator, so successive rolls stay independent; the class is only used from the
     * client tick.
     */
    private static final SplittableRandom RNG = new SplittableRandom();

    private AutoStarter() {}

    /** Called once per client tick. */
    public static void tick(class_638 level, class_746 player) {
        var cfg = TwilightConfig.get();
        if (!cfg.enabled || cfg.autoStart() == TwilightConfig.AutoStart.NEVER
                || TwilightRuntime.get().hasScenario() || !TwilightRuntime.get().skyDimension()
                || Instruments.serverRunsScenarios()) {
            // A server that runs scenarios makes this decision itself.
            return;
        }
        // Roll only after ~5 minutes in and not while spectating.
        if (TwilightRuntime.get().tickCounter() >= 6000L && !player.method_7325()) {
            // RARE: about one start per 720000 ticks; otherwise about one per 240000 ticks.
            double perTickChance = cfg.autoStart() == TwilightConfig.AutoStart.RARE
                    ? 1.0 / 720_000.0 : 1.0 / 240_000.0;
            // Checked every tick, so the chance sums up: at 1/240000 a start comes after about
            // 240000 ticks of eligible play on average.
            if (RNG.nextDouble() < perTickChance) {
                // Nested rolls give 55% distant strike, 0.45 × 0.7 = 31.5% strategic and 13.5%
                // full exchange.
                ScenarioPreset preset = RNG.nextDouble() < 0.55 ? ScenarioPreset.DISTANT_STRIKE
                        : RNG.nextDouble() < 0.7 ? ScenarioPreset.STRATEGIC : ScenarioPreset.FULL_EXCHANGE;
                // Seed -1 asks for a random seed; the start may go to the server rather than the
                // local runtime.
                ScenarioControl.start(preset, -1L, true);
                player.method_7353(
                        class_2561.method_43471("ixvonor.autostart.message"), true);
            }
        }
    }
}
