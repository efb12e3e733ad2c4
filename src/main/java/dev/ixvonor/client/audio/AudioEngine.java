/*
 * Produces all of the mod's sound from one singleton that is ticked once per world tick and reset
 * on disconnect. tick reads the config, TwilightRuntime and WeatherState to set target volumes for
 * named loops and to fire one-shots for Geiger clicks, dosimeter beeps, heartbeat and creaks. It
 * then hands strike timing to strikeAudio. Loops sit in a map keyed by sound name: each is created
 * on its first audible target and ended after staying silent. Sound events are built once per name
 * and cached.
 */
package dev.ixvonor.client.audio;

import dev.ixvonor.TwilightMod;
import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.render.WeatherState;
import dev.ixvonor.client.state.Instruments;
import dev.ixvonor.client.state.TwilightRuntime;
import dev.ixvonor.core.MathUtil;
import dev.ixvonor.core.Radiation;
import dev.ixvonor.core.StrikeFrame;
import dev.ixvonor.core.StrikeSequence;

import java.util.HashMap;
import java.util.Map;
import java.util.SplittableRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * Layered sound engine. Loops fade smoothly toward a target volume every tick (ambience, wind,
 * crackle, siren) so nothing pops; strike moments fire one-shots as the strike clock crosses
 * their offsets. Distant strikes add dull thumps; fallout radiation clicks at a rate that
 * follows the local dose rate; outside sky dimensions everything stops.
 */
@Environment(EnvType.CLIENT)
public final class AudioEngine {
    private static final AudioEngine INSTANCE = new AudioEngine();

    /**
     * Caches the sound event for each name, so each id is resolved only once.
     */
    private final Map<String, class_3414> events = new HashMap<>();
    /**
     * Active loops by sound name; an entry lives from its first audible target until 61
     * consecutive silent calls or stopAll.
     */
    private final Map<String, Loop> loops = new HashMap<>();
    private final SplittableRandom rng = new SplittableRandom();
    /**
     * Strike clock from the previous strikeAudio call; NaN means no earlier sample, which makes
     * crossed() false so nothing fires on the first sample.
     */
    private double lastStrikeTime = Double.NaN;
    /**
     * Keyed by position in rt.distant(); cleared when the strike clock jumps back, no strike is
     * visible or audio stops.
     */
    private final Map<Integer, Boolean> distantPlayed = new HashMap<>();
    /**
     * These cooldowns count down only on ticks where their condition holds; when one reaches zero
     * its sound plays and the count is reset to the interval.
     */
    private int heartbeatCooldown;
    private int beepCooldown;

    private AudioEngine() {}

    public static AudioEngine get() { return INSTANCE; }

    /** A looping instance whose volume is driven smoothly each tick. */
    @Environment(EnvType.CLIENT)
    private static final class Loop extends class_1101 {
        /**
         * target is the volume the loop eases toward; quietTicks counts consecutive silent
         * requests from loop().
         */
        float target;
        int quietTicks;

        Loop(class_3414 event, class_3419 source) {
            super(event, source, class_1113.method_43221());
            this.field_5446 = true;
            this.field_5451 = 0;
            // Starting at 0.0001 instead of a real volume lets a new loop fade in through
            // method_16896 rather than start at full level.
            this.field_5442 = 0.0001F;
            this.field_18936 = true;
            this.field_5440 = class_1113.class_1114.field_5478;
        }

        @Override
        public void method_16896() {
            // Each tick closes 8% of the remaining gap, e.g. from 0.0001 toward 0.5 the volume is
            // about 0.04 after one tick, so changes ramp rather than jump.
            this.field_5442 += (target - field_5442) * 0.08F;
        }

        void end() {
            this.method_24876();
        }
    }

    private class_3414 event(String name) {
        return events.computeIfAbsent(name, n -> class_3414.method_47908(
                TwilightMod.id(n)));
    }

    /**
     * Forgetting the strike sample and distant flags means the next visible strike starts fresh
     * instead of firing crossings against a stale clock.
     */
    public void stopAll() {
        for (Loop l : loops.values()) l.end();
        loops.clear();
        lastStrikeTime = Double.NaN;
        distantPlayed.clear();
    }

    private void loop(String name, class_3419 source, double target) {
        class_310 mc = class_310.method_1551();
        Loop l = loops.get(name);
        // Targets under 0.004 count as silence: an existing loop fades to zero and is ended and
        // removed on the 61st silent call, while a missing loop is not started.
        if (target < 0.004) {
            if (l != null) {
                l.target = 0;
                if (++l.quietTicks > 60) {
                    l.end();
                    loops.remove(name);
                }
            }
            return;
        }
        // A loop is only created and handed to the sound manager for an audible target; every
        // audible call resets the silence count and caps the target at 1.
        if (l == null) {
            l = new Loop(event(name), source);
            loops.put(name, l);
            mc.method_1483().method_4873(l);
        }
        l.quietTicks = 0;
        l.target = (float) Math.min(target, 1.0);
    }

    private void once(String name, class_3419 source, double volume, double pitch) {
        // Near-silent one-shots are skipped, and louder ones are capped at 2.0 below.
        if (volume < 0.003) return;
        class_310.method_1551().method_1483().method_4873(new class_1109(
                event(name).method_14833(), source, (float) Math.min(volume, 2.0), (float) pitch,
                class_1113.method_43221(), false, 0,
                class_1113.class_1114.field_5478, 0.0, 0.0, 0.0, true));
    }

    public void tick(class_638 level, class_746 player) {
        TwilightConfig cfg = TwilightConfig.get();
        TwilightRuntime rt = TwilightRuntime.get();
        if (!cfg.enabled || !rt.skyDimension()) {
            stopAll();
            return;
        }
        // Indoors, most layers keep 22% of their outdoor share through this factor.
        double outdoors = rt.openSky() ? 1.0 : 0.22;
        boolean scenario = rt.hasScenario();
        double soot = rt.soot();
        double windSpeed = rt.windSpeed();

        // Cold wind only plays while a scenario runs or the world is cold.
        boolean coldWorld = scenario || WeatherState.coldPrecipitation() > 0
                || rt.ambientC() < -2.0;
        // storm takes the stronger of streak and 60% of snow, e.g. streak 0.2 and snow 0.5 give
        // 0.3, which cuts soft wind by 18%.
        double storm = Math.max(WeatherState.streak, WeatherState.snow * 0.6);
        // Soft wind follows windSpeed / 18 through saturate, e.g. 9 gives 0.5, and is zero in a
        // world that is not cold.
        double windLevel = coldWorld ? MathUtil.saturate(windSpeed / 18.0) : 0.0;
        loop("wind.soft", class_3419.field_15252,
                0.55 * windLevel * (1.0 - 0.6 * storm) * (0.3 + 0.7 * outdoors) * cfg.volumeWind);
        // Howl ramps in between wind speeds 8 and 22 and plays at 55% outside a scenario.
        loop("wind.howl", class_3419.field_15252,
                0.5 * MathUtil.smoothstep(8.0, 22.0, windSpeed)
                        * outdoors * (scenario ? 1.0 : 0.55) * (coldWorld ? 1.0 : 0.0) * cfg.volumeWind);
        loop("wind.blizzard", class_3419.field_15252,
                0.7 * storm * (0.15 + 0.85 * outdoors) * cfg.volumeWind);
        loop("ash.fall", class_3419.field_15252,
                0.55 * Math.max(WeatherState.ash, WeatherState.drop * 0.8) * outdoors * cfg.volumeWind);
        // Fire crackle only counts during a scenario.
        double fire = scenario ? rt.snapshot().fire() * cfg.intensity : 0.0;
        loop("fire.crackle", class_3419.field_15256,
                0.4 * MathUtil.saturate(fire) * (0.3 + 0.7 * outdoors) * cfg.volumeAmbience);
        loop("ambience.dread", class_3419.field_15256, 0.38 * soot * cfg.volumeAmbience);

        strikeAudio(rt, cfg, outdoors);

        // Fallout audio needs a dosimeter at hand.
        if (scenario && rt.doseRate() > 0.4 && cfg.volumeGeiger > 0.0
                && Instruments.dosimeterAvailable()) {
            // The 0.05 factor turns clicks per second into expected clicks per tick at 20 ticks a
            // second; the Poisson draw is capped at 4 clicks per tick.
            double clicks = Radiation.clicksPerSecond(rt.doseRate()) * 0.05;
            int n = Math.min(Radiation.poisson(clicks, rng), 4);
            for (int i = 0; i < n; i++) {
                once("geiger.click", class_3419.field_15248,
                        (0.35 + 0.35 * rng.nextDouble()) * cfg.volumeGeiger,
                        0.9 + 0.25 * rng.nextDouble());
            }
            // Beeps start above a dose rate of 100, repeating every 28 ticks, or every 6 above
            // 10,000.
            if (rt.doseRate() > 100 && --beepCooldown <= 0) {
                // Faster beeps at higher dose rates.
                beepCooldown = rt.doseRate() > 10_000 ? 6 : 28;
                once("dosimeter.beep", class_3419.field_15248, 0.4 * cfg.volumeGeiger, 1.0);
            }
        }
        // The heartbeat follows accumulated effective dose, not the dosimeter or scenario; e.g.
        // stage 3 repeats every 37 ticks at 0.3 volume and stage 5 every 27 ticks at 0.5.
        int stage = Radiation.sicknessStage(rt.dose().effectiveSv());
        if (stage >= 3 && --heartbeatCooldown <= 0) {
            heartbeatCooldown = 52 - 5 * stage;
            once("heartbeat", class_3419.field_15248, 0.5 * (stage / 5.0) * cfg.volumeAmbience, 1.0);
        }

        // Rare, pitch-varied creaks that grow likelier with soot.
        if (soot > 0.15 && rng.nextDouble() < 0.0009 * soot) {
            // E.g. soot 0.5 gives a 0.00045 chance per tick, and 60% of creaks use the ice sound.
            boolean ice = rng.nextDouble() < 0.6;
            once(ice ? "ice.creak" : "metal.groan", class_3419.field_15256,
                    0.4 * cfg.volumeAmbience * (0.4 + 0.6 * outdoors), 0.8 + 0.3 * rng.nextDouble());
        }
    }

    /** True when the strike clock crossed `threshold` since the last tick. */
    private static boolean crossed(double prev, double now, double threshold) {
        // A sample landing exactly on the threshold counts, and the next call then has prev at or
        // past it, so each mark fires once per pass, e.g. prev -0.05 and now 0.0 cross 0.
        return !Double.isNaN(prev) && prev < threshold && now >= threshold;
    }

    private void strikeAudio(TwilightRuntime rt, TwilightConfig cfg, double outdoors) {
        double t = rt.rawStrikeTime();
        StrikeSequence seq = rt.sequence();
        // Without a visible strike the siren and rumble loops fade out, and the clock sample and
        // the distant flags are reset.
        if (!rt.strikeVisible() || seq == null || Double.isNaN(t)) {
            loop("siren", class_3419.field_15250, 0);
            loop("rumble", class_3419.field_15250, 0);
            lastStrikeTime = Double.NaN;
            distantPlayed.clear();
            return;
        }
        double prev = lastStrikeTime;
        // Only a drop of more than one second resets the distant flags; smaller backward jitter
        // keeps them.
        if (!Double.isNaN(prev) && t < prev - 1.0) distantPlayed.clear(); // clock jumped back: new strike
        // t is clamped to the sequence duration, so once the sequence ends its last frame keeps
        // driving the siren.
        StrikeFrame f = seq.at(Math.min(t, seq.durationSeconds()));
        double blast = cfg.volumeBlast; // 0 when strike sounds are muted

        loop("siren", class_3419.field_15250, 0.85 * f.siren() * (0.45 + 0.55 * outdoors) * blast);
        // One-shots fire on the tick the clock passes each mark: the whistle INCOMING_SECONDS
        // before zero, the flash at zero and the blast at arrivalSeconds.
        if (crossed(prev, t, -StrikeSequence.INCOMING_SECONDS)) {
            once("missile.whistle", class_3419.field_15250, 0.55 * blast, 1.0);
        }
        if (crossed(prev, t, 0.0)) {
            once("flash", class_3419.field_15250, (0.25 + 0.7 * Math.sqrt(seq.flashBrightness())) * blast, 1.0);
        }
        if (crossed(prev, t, seq.arrivalSeconds())) {
            double loud = seq.boomLoudness();
            // Loudness picks the sample, e.g. 0.6 is mid and plays at 0.45 + 0.36 = 0.81 times
            // blast before the outdoor factor; tinnitus is added only above 0.55.
            String name = loud >= 0.75 ? "blast.close" : loud >= 0.45 ? "blast.mid" : "blast.far";
            once(name, class_3419.field_15250, (0.45 + 0.6 * loud) * blast * (0.7 + 0.3 * outdoors), 1.0);
            if (loud > 0.55 && cfg.volumeBlast > 0) {
                once("tinnitus", class_3419.field_15250, 0.12 * loud * blast, 1.0);
            }
        }
        // After arrival the rumble decays with a 38-second time constant, e.g. 38 s later it is
        // about 37% of its starting level.
        double since = t - seq.arrivalSeconds();
        if (since >= 0) {
            loop("rumble", class_3419.field_15250,
                    0.75 * seq.boomLoudness() * Math.exp(-since / 38.0) * blast * (0.5 + 0.5 * outdoors));
        } else {
            loop("rumble", class_3419.field_15250, 0);
        }

        // Distant strikes: one dull thump each once their blast arrives.
        int idx = 0;
        for (TwilightRuntime.DistantInstance d : rt.distant()) {
            double td = t - d.strike.startOffsetSeconds();
            double arrival = d.sequence.arrivalSeconds();
            if (td >= arrival && !distantPlayed.getOrDefault(idx, false)) {
                distantPlayed.put(idx, true);
                once("distant.thump", class_3419.field_15250,
                        0.45 * blast * (0.6 + 0.4 * outdoors), 0.85 + 0.3 * rng.nextDouble());
            }
            idx++;
        }
        // Stored last so the next call's crossings compare against this tick's clock.
        lastStrikeTime = t;
    }
}
