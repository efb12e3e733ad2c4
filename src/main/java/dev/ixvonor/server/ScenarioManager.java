/*
 * Holds the server's single war scenario in data saved on the overworld and drives it. start and
 * stop reset that data, skipDays and tick advance its age, and snapshot turns it into the current
 * winter state. start, stop and skipDays push the new state to all players at once, while tick
 * resends it every 100 ticks. Age is counted in scenarioTicks at 24000 per day. strikeTime is a
 * separate clock in seconds: it is NaN for scenarios without a strike and negative before
 * detonation. handleRequest takes client requests and routes them to start, stop or skipDays.
 */
package dev.ixvonor.server;

import dev.ixvonor.core.MathUtil;
import dev.ixvonor.core.ScenarioPreset;
import dev.ixvonor.core.ScenarioSpec;
import dev.ixvonor.core.SeedCode;
import dev.ixvonor.core.StrikeSequence;
import dev.ixvonor.core.TimeScale;
import dev.ixvonor.core.Timeline;
import dev.ixvonor.core.WinterSnapshot;
import dev.ixvonor.net.ScenarioRequestPayload;
import dev.ixvonor.net.ScenarioSyncPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.SplittableRandom;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** The single server-side source of truth for the active war scenario. */
public final class ScenarioManager {
    private ScenarioManager() {}

    /**
     * Seconds per server tick at 20 ticks per second; tick adds this to strikeTime, so the strike
     * clock follows real time, not day time.
     */
    private static final double TICK_SECONDS = 1.0 / 20.0;

    public static ScenarioData data(MinecraftServer server) {
        // Stored on the overworld, independent of which dimension any player is in.
        return server.method_30002().method_17983()
                .method_17924(ScenarioData.FACTORY, ScenarioData.KEY);
    }

    public static boolean mayControl(class_3222 player) {
        // True for players with permission level 2 or more, or for whom the server's check on
        // their profile passes.
        return player.method_5687(2) || player.method_5682().method_19466(player.method_7334());
    }

    public static WinterSnapshot snapshot(ScenarioData data) {
        // With no spec there is no scenario, so the light stays clear.
        if (data.spec == null) return WinterSnapshot.CLEAR;
        // Strike scenarios hold their clear pre-war light until the strike actually
        // happens (strikeTime >= 0); only then does the timeline advance.
        if (data.spec.hasStrike() && (Double.isNaN(data.strikeTime) || data.strikeTime < 0)) {
            return WinterSnapshot.CLEAR;
        }
        // Ticks become days at 24000 per day, e.g. 36000 ticks is 1.5 days, before effectiveDays
        // maps them onto the timeline.
        return Timeline.at(data.spec, Timeline.effectiveDays(data.spec, data.scenarioTicks / 24000.0));
    }

    public static void start(MinecraftServer server, ScenarioSpec spec, boolean withSequence,
                             double px, double py, double pz) {
        ScenarioData d = data(server);
        // Clearing first drops the previous distant strikes before the new fields are set.
        d.clear();
        d.spec = spec;
        d.scenarioTicks = 0;
        if (spec.hasStrike()) {
            // Ground zero sits along the bearing from the player: bearing 0 moves it toward
            // negative Z and bearing 90 toward positive X, so at 90 degrees and 5000 m it lands at
            // px+5000, pz.
            double rad = Math.toRadians(spec.bearingDeg());
            d.groundZeroX = px + Math.sin(rad) * spec.distanceM();
            d.groundZeroZ = pz - Math.cos(rad) * spec.distanceM();
            d.groundZeroY = py;
            d.distant.addAll(rollDistant(spec, px, pz));
            StrikeSequence seq = new StrikeSequence(spec.yieldKt(), spec.distanceM(), spec.timeScale());
            // tick adds 0.05 s per server tick, so -23 reaches 0 after 460 ticks, and age only
            // starts counting then.
            if (withSequence) {
                // Start 23 s before the detonation; the sequence then plays out on screen
                d.strikeTime = -23.0;
            } else {
                // Skip the sequence and start partway into the scenario.
                d.strikeTime = seq.durationSeconds() + 1.0;
                // 1800 ticks is 0.075 of a day already elapsed.
                d.scenarioTicks = 1800.0;
            }
        } else {
            // NaN marks a scenario without a strike: snapshot does not wait for detonation, and
            // tick ages it from the first tick.
            d.strikeTime = Double.NaN;
            d.groundZeroX = px;
            d.groundZeroY = py;
            d.groundZeroZ = pz;
        }
        d.method_80();
        syncAll(server);
    }

    public static void stop(MinecraftServer server) {
        data(server).clear();
        syncAll(server);
    }

    /** Returns the effective day reached. */
    public static double skipDays(MinecraftServer server, double days) {
        ScenarioData d = data(server);
        // An inactive scenario returns 0 and changes nothing.
        if (!d.active()) return 0;
        // Skipping never jumps over the strike sequence: if it hasn't finished, settle it first.
        if (d.spec.hasStrike() && !Double.isNaN(d.strikeTime)) {
            double settleAt = new StrikeSequence(d.spec.yieldKt(), d.spec.distanceM(), d.spec.timeScale())
                    .durationSeconds() + 1.0;
            if (d.strikeTime < settleAt) d.strikeTime = settleAt;
        }
        // Each day adds 24000 ticks, e.g. skipping 2 days adds 48000.
        d.scenarioTicks += days * 24000.0;
        d.method_80();
        syncAll(server);
        return Timeline.effectiveDays(d.spec, d.scenarioTicks / 24000.0);
    }

    private static List<ScenarioSyncPayload.Distant> rollDistant(ScenarioSpec spec, double px, double pz) {
        List<ScenarioSyncPayload.Distant> out = new ArrayList<>();
        // The list is repeatable: the same seed and position give the same strikes, as long as the
        // order of the rng calls below stays the same.
        SplittableRandom rng = new SplittableRandom(spec.seed() ^ 0x5DEECE66DL);
        for (int i = 0; i < spec.distantStrikes(); i++) {
            double bearing = rng.nextDouble(0, 360);
            double dist = rng.nextDouble(70000, 220000);   // 70–220 km: down on the horizon
            // Yield is log-uniform between 150 and 1500 kt; a draw of 0.5 gives sqrt(150 × 1500),
            // about 474 kt.
            double kt = Math.exp(MathUtil.lerp(Math.log(150), Math.log(1500), rng.nextDouble()));
            double rad = Math.toRadians(bearing);
            out.add(new ScenarioSyncPayload.Distant(
                    px + Math.sin(rad) * dist, pz - Math.cos(rad) * dist,
                    kt, rng.nextDouble(4.0, 70.0)));
        }
        return out;
    }

    public static void tick(MinecraftServer server) {
        ScenarioData d = data(server);
        if (!d.active()) return;
        // Age follows the overworld's day time, so whatever advances it advances the scenario.
        long dayTime = server.method_30002().method_8532();
        // With no earlier day time stored (below 0) the step counts as one tick; otherwise, e.g.,
        // day time 1000 then 13000 gives a delta of 12000.
        long delta = d.lastDayTime < 0 ? 1 : dayTime - d.lastDayTime;
        d.lastDayTime = dayTime;
        if (delta < 0 || delta > 30000) delta = 1;   // backwards or huge jumps count as one tick
        // Before detonation, strikeTime counts up toward 0 in real time; no age yet
        if (!Double.isNaN(d.strikeTime)) {
            // The strike clock always advances by real seconds, whatever delta is.
            d.strikeTime += TICK_SECONDS;
            if (d.strikeTime >= 0) d.scenarioTicks += delta;
        } else {
            d.scenarioTicks += delta;
        }
        // The server's tick counter sets the rhythm: method_80 runs every 200 ticks and a sync
        // every 100.
        int t = server.method_3780();
        if (t % 200 == 0) d.method_80();
        if (t % 100 == 0) syncAll(server);
    }

    public static ScenarioSyncPayload payload(ScenarioData d) {
        if (!d.active()) return ScenarioSyncPayload.inactive();
        return ScenarioSyncPayload.of(d.spec, d.scenarioTicks, d.strikeTime,
                d.groundZeroX, d.groundZeroY, d.groundZeroZ, d.distant);
    }

    public static void syncAll(MinecraftServer server) {
        ScenarioSyncPayload payload = payload(data(server));
        for (class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    public static void sendTo(class_3222 player) {
        ServerPlayNetworking.send(player, payload(data(player.method_5682())));
    }

    public static void handleRequest(class_3222 player, ScenarioRequestPayload req) {
        MinecraftServer server = player.method_5682();
        TimeScale scale = TimeScale.byId(req.timeScaleId());
        switch (req.action()) {
            case ScenarioRequestPayload.START -> {
                ScenarioPreset preset = ScenarioPreset.byId(req.presetId());
                // A negative seed asks for a random one.
                long seed = req.seed() >= 0 ? req.seed() : SeedCode.random();
                start(server, preset.generate(seed, scale), req.sequence(),
                        player.method_23317(), player.method_23318(), player.method_23321());
                player.method_7353(class_2561.method_43469("ixvonor.msg.started", preset.id), true);
            }
            case ScenarioRequestPayload.DETONATE -> {
                long seed = req.seed() >= 0 ? req.seed() : SeedCode.random();
                // Uses a STRATEGIC base with the requested strike, distance converted from km to
                // metres (12 km becomes 12000), and always plays the sequence.
                ScenarioSpec base = ScenarioPreset.STRATEGIC.generate(seed, scale);
                start(server, base.withStrike(req.yieldKt(), req.distanceKm() * 1000.0, req.bearingDeg()),
                        true, player.method_23317(), player.method_23318(), player.method_23321());
                player.method_7353(class_2561.method_43469("ixvonor.msg.started", "strike"), true);
            }
            case ScenarioRequestPayload.STOP -> {
                stop(server);
                player.method_7353(class_2561.method_43471("ixvonor.msg.stopped"), true);
            }
            case ScenarioRequestPayload.SKIP -> {
                // The reply shows the effective day with one decimal, e.g. 2.46 as 2.5.
                double days = skipDays(server, req.days());
                player.method_7353(class_2561.method_43469("ixvonor.msg.skipped",
                        String.format("%.1f", days)), true);
            }
            // Unknown actions are ignored.
            default -> {}
        }
    }

    public static class_3218 overworld(MinecraftServer server) {
        return server.method_30002();
    }
}
