/*
 * Hooks the scenario into the server loop and turns it into radiation dose for each player. After
 * each server tick the scenario advances, doses update every 20 ticks, and AshWalkerSpawner runs
 * every 100. Joining players receive the current scenario state. tickDoses computes one snapshot
 * and outdoor rate per pass. It then adds each player's dose to a decaying effective dose and a
 * running total, both stored as attachments, and applies sickness based on the effective dose.
 */
package dev.ixvonor.server;

import dev.ixvonor.content.ModEffects;
import dev.ixvonor.core.Radiation;
import dev.ixvonor.core.ScenarioSpec;
import dev.ixvonor.core.WinterSnapshot;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ServerEvents {
    private ServerEvents() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ScenarioManager.tick(server);
            int t = server.method_3780();
            // Every 20 ticks is once per second, matching the per-second decay factor in
            // tickDoses.
            if (t % 20 == 0) tickDoses(server);
            if (t % 100 == 0) AshWalkerSpawner.tick(server);
        });
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                ScenarioManager.sendTo(handler.method_32311()));
    }

    private static void tickDoses(MinecraftServer server) {
        ScenarioData data = ScenarioManager.data(server);
        ScenarioSpec spec = data.spec;
        // exposure() scales the outdoor rate for this position; the effective dose
        // decays on every pass, so it falls off gradually once shielded.
        WinterSnapshot snap = ScenarioManager.snapshot(data);
        double outdoor = RadiationCalc.outdoorRate(spec, snap);
        boolean damage = server.method_3767().method_8355(TwilightGameRules.RADIATION_DAMAGE);
        double speed = server.method_3767().method_8356(TwilightGameRules.RADIATION_SPEED);
        // One second of the effective dose's 12-minute (720 s) half-life.
        double decay = Math.pow(0.5, 1.0 / 720.0);

        for (class_3222 player : server.method_3760().method_14571()) {
            double eff = player.getAttachedOrElse(ModAttachments.DOSE_EFFECTIVE, 0.0);
            double total = player.getAttachedOrElse(ModAttachments.DOSE_TOTAL, 0.0);
            double sv = 0.0;
            class_3218 level = player.method_51469();
            // Dose only accrues while a scenario runs, in the level matching field_25179, for
            // players passing both player checks; otherwise sv stays 0 and the stored dose only
            // decays.
            if (data.active()
                    && level.method_27983() == class_1937.field_25179
                    && !player.method_7325() && !player.method_7337()) {
                // 0.12 is the floor that always reaches the body; exposure() and
                // bodyShare() scale the part above it.
                double exposed = Radiation.BACKGROUND_USV_H
                        + (outdoor - Radiation.BACKGROUND_USV_H) * RadiationCalc.exposure(player, snap);
                double reaching = Radiation.BACKGROUND_USV_H
                        + (exposed - Radiation.BACKGROUND_USV_H) * RadiationCalc.bodyShare(player);
                // Converts µSv/h to Sv per second and scales by the speed rule: 1000 µSv/h at
                // speed 30 gives about 8.3e-6 Sv per pass.
                sv = reaching * 1.0e-6 / 3600.0 * speed;
            }
            // Players with no dose and no new exposure are skipped without writing attachments.
            if (eff == 0 && sv == 0 && total == 0) continue;
            eff = eff * decay + sv;
            total += sv;
            player.setAttached(ModAttachments.DOSE_EFFECTIVE, eff);
            player.setAttached(ModAttachments.DOSE_TOTAL, total);
            int stage = Radiation.sicknessStage(eff);
            if (damage && stage >= 1 && !player.method_7337() && !player.method_7325()) {
                // The 100-tick effect is renewed every 20 ticks, so it stays on without a gap;
                // stage 1 gives amplifier 0.
                player.method_6092(new class_1293(ModEffects.RADIATION_SICKNESS,
                        100, stage - 1, false, true, true));
            }
        }
    }
}
