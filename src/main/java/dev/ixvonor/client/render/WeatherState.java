package dev.ixvonor.client.render;

import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.state.TwilightRuntime;
import dev.ixvonor.core.MathUtil;
import dev.ixvonor.core.Noise;
import dev.ixvonor.core.WinterSnapshot;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * Composes the particles actually worth drawing from the published
 * {@link WinterSnapshot}: one coherent winter precipitation state rather than a
 * by-product of vanilla rain.
 */
@Environment(EnvType.CLIENT)
public final class WeatherState {
	/** Current composed intensities, 0..1. */
	public static double snow;
	/**
	 * All six are written only by update(); readers see values from the last tick.
	 */
	public static double ash;
	public static double soot;
	public static double ember;
	public static double drop;
	public static double streak;

	/** Debug override for the storm cycle (-1 = automatic). */
	public static double debugStorm = -1.0;

	private static double coldPrecip;
	private static boolean suppress;

	private WeatherState() {}

	public static double coldPrecipitation() {
		return coldPrecip;
	}

	/**
	 * Whether vanilla clouds should be hidden: always under dense soot, otherwise only
	 * while the strike is visible, until shortly after the firestorm ends.
	 */
	public static boolean hideVanillaClouds() {
		TwilightConfig cfg = TwilightConfig.get();
		TwilightRuntime rt = TwilightRuntime.get();
		if (!cfg.enabled || cfg.shaderSafeMode || !cfg.sootVeil
			|| !rt.hasScenario() || !rt.skyDimension()) return false;
		if (rt.soot() > 0.3) return true;
		double days = rt.daysSince();
		// Clouds return 0.2 days after the firestorm end.
		return rt.strikeVisible() && days >= 0.0
			&& days < rt.spec().timeScale().firestormEndDays + 0.2;
	}

	/** Whether vanilla weather should be suppressed. */
	public static boolean suppressVanilla() {
		return suppress;
	}

	public static void update(class_638 level, class_746 player) {
		TwilightConfig cfg = TwilightConfig.get();
		TwilightRuntime rt = TwilightRuntime.get();
		class_2338 pos = player.method_24515();
		class_1959 biome = level.method_23753(pos).comp_349();
		float rain = level.method_8430(1.0f);
		boolean snowy = biome.method_48162(pos)
			== class_1959.class_1963.field_9383;
		// Computed before the enabled check so coldPrecipitation() stays valid when particles are
		// off.
		coldPrecip = snowy ? rain : 0.0;

		if (!cfg.enabled || !cfg.weatherParticles || !rt.skyDimension()) {
			zero();
			// Vanilla weather is left alone whenever these particles are off.
			suppress = false;
			return;
		}
		WinterSnapshot s = rt.snapshot();
		double wind = rt.windSpeed();
		if (rt.hasScenario() && s.soot() > 0.02) {
			// Ticks times 0.05 gives seconds at 20 ticks per second.
			double gameSeconds = level.method_8510() * 0.05;
			// The debug override wins; otherwise snowfall follows a slow noise cycle and
			// never drops below 16% of the snapshot's snow.
			double cycle = debugStorm >= 0.0 ? debugStorm : MathUtil.smoothstep(
				-0.25, 0.65, Noise.fbm1(rt.spec().seed() + 7L, gameSeconds / 220.0, 3));
			double k = cfg.intensity;
			snow = MathUtil.saturate(s.snow() * (0.16 + 0.84 * cycle) * k);
			ash = MathUtil.saturate(s.ashfall() * k);
			drop = MathUtil.saturate(s.blackRain() * k);
			// Embers start only above fire 0.15/1.3, about 0.115.
			ember = MathUtil.saturate((s.fire() * 1.3 - 0.15) * k);
			// Uses the already scaled ash and snow and multiplies by k again, so intensity counts
			// twice here.
			soot = MathUtil.saturate((ash * 0.45 + snow * 0.2 * s.soot()) * k);
			// Black rain thins the snowfall while it falls.
			snow *= 1.0 - 0.8 * drop;
			// Streaks begin at wind 6 and reach full at 22.
			streak = MathUtil.saturate((wind - 6.0) / 16.0) * Math.max(snow, ash);
			// Vanilla is hidden only once soot passes 0.1, above the 0.02 entry threshold.
			suppress = s.soot() > 0.1;
		} else if (rt.hasScenario()) {
			// Scenario without soot: no snow, but ash, black rain and embers still
			// follow the snapshot.
			double k = cfg.intensity;
			snow = 0.0;
			ash = MathUtil.saturate(s.ashfall() * k);
			drop = MathUtil.saturate(s.blackRain() * k);
			ember = MathUtil.saturate((s.fire() * 1.3 - 0.15) * k);
			soot = MathUtil.saturate(ash * 0.45 * k);
			streak = MathUtil.saturate((wind - 6.0) / 16.0) * ash;
			suppress = ash > 0.02 || drop > 0.02;
		} else {
			// No scenario: cold-biome precipitation shows as snow.
			snow = MathUtil.saturate(coldPrecip * 0.9);
			ash = 0.0;
			soot = 0.0;
			ember = 0.0;
			drop = 0.0;
			streak = MathUtil.saturate((wind - 5.0) / 14.0) * snow;
			suppress = coldPrecip > 0.0;
		}
	}

	private static void zero() {
		snow = 0.0;
		ash = 0.0;
		soot = 0.0;
		ember = 0.0;
		drop = 0.0;
		streak = 0.0;
	}
}
