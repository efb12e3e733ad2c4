/*
 * Persists the running scenario as saved data: the spec, elapsed scenario ticks, strike time,
 * ground zero and a list of distant strikes. method_75 writes each spec field under its own key,
 * and load reads the same keys back in the ScenarioSpec constructor's order, so the two must
 * change together. An inactive scenario is stored as the active flag alone.
 */
package dev.ixvonor.server;

import dev.ixvonor.core.ScenarioSpec;
import dev.ixvonor.core.TimeScale;
import dev.ixvonor.net.ScenarioSyncPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_7225;

/**
 * Saved data holding the running scenario.
 */
public final class ScenarioData extends class_18 {
	public static final String KEY = "ixvonor_scenario";
	/**
	 * Fresh data comes from the constructor and saved data from load.
	 */
	public static final class_18.class_8645<ScenarioData> FACTORY =
		new class_18.class_8645<>(ScenarioData::new, ScenarioData::load, null);

	/** null = no scenario. */
	public ScenarioSpec spec;
	/** Accumulated scenario ticks. */
	public double scenarioTicks;
	/** Strike time; NaN when unset. */
	public double strikeTime = Double.NaN;
	/** Ground zero position. */
	public double groundZeroX;
	public double groundZeroY;
	public double groundZeroZ;
	/** Last seen day time; -1 = unset. */
	public long lastDayTime = -1;

	/**
	 * Saved and loaded in list order, with one compound per strike holding x, z, kt and t.
	 */
	public final List<ScenarioSyncPayload.Distant> distant = new ArrayList<>();

	public boolean active() {
		return spec != null;
	}

	/**
	 * Unlike the other fields, which return to their declared defaults before method_80 is called,
	 * the ground-zero coordinates are not reset.
	 */
	public void clear() {
		spec = null;
		scenarioTicks = 0;
		strikeTime = Double.NaN;
		lastDayTime = -1;
		distant.clear();
		method_80();
	}

	@Override
	public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
		nbt.method_10556("active", spec != null);
		if (spec == null) return nbt;
		nbt.method_10582("preset", spec.presetId());
		nbt.method_10544("seed", spec.seed());
		nbt.method_10549("yieldKt", spec.yieldKt());
		nbt.method_10549("distanceM", spec.distanceM());
		nbt.method_10549("bearing", spec.bearingDeg());
		nbt.method_10549("windBearing", spec.windBearingDeg());
		nbt.method_10549("burstHeight", spec.burstHeightM());
		nbt.method_10569("distantStrikes", spec.distantStrikes());
		nbt.method_10549("falloutIntensity", spec.falloutIntensity());
		nbt.method_10549("severity", spec.severity());
		nbt.method_10549("maxTempDrop", spec.maxTempDropC());
		nbt.method_10556("startsInWinter", spec.startsInWinter());
		nbt.method_10556("endless", spec.endless());
		nbt.method_10582("timeScale", spec.timeScale().id);
		nbt.method_10549("scenarioTicks", scenarioTicks);
		// An unset strike time is written as NaN and reads back as NaN.
		nbt.method_10549("strikeTime", strikeTime);
		nbt.method_10549("gx", groundZeroX);
		nbt.method_10549("gy", groundZeroY);
		nbt.method_10549("gz", groundZeroZ);

		class_2499 list = new class_2499();
		for (ScenarioSyncPayload.Distant d : distant) {
			class_2487 c = new class_2487();
			c.method_10549("x", d.x());
			c.method_10549("z", d.z());
			c.method_10549("kt", d.yieldKt());
			c.method_10549("t", d.startOffsetSeconds());
			list.add(c);
		}
		nbt.method_10566("distant", list);
		return nbt;
	}

	public static ScenarioData load(class_2487 nbt, class_7225.class_7874 registries) {
		ScenarioData data = new ScenarioData();
		// Without the active flag the data keeps its defaults: no spec, a NaN strike time and an
		// empty distant list.
		if (!nbt.method_10577("active")) return data;
		data.spec = new ScenarioSpec(
			nbt.method_10558("preset"),
			nbt.method_10537("seed"),
			nbt.method_10574("yieldKt"),
			nbt.method_10574("distanceM"),
			nbt.method_10574("bearing"),
			nbt.method_10574("windBearing"),
			nbt.method_10574("burstHeight"),
			nbt.method_10550("distantStrikes"),
			nbt.method_10574("falloutIntensity"),
			nbt.method_10574("severity"),
			nbt.method_10574("maxTempDrop"),
			nbt.method_10577("startsInWinter"),
			nbt.method_10577("endless"),
			TimeScale.byId(nbt.method_10558("timeScale"))
		);
		// lastDayTime is never written, so after any load it is -1 again.
		data.scenarioTicks = nbt.method_10574("scenarioTicks");
		data.strikeTime = nbt.method_10574("strikeTime");
		data.groundZeroX = nbt.method_10574("gx");
		data.groundZeroY = nbt.method_10574("gy");
		data.groundZeroZ = nbt.method_10574("gz");
		// Each entry is rebuilt into a Distant record from the same x, z, kt and t keys that
		// method_75 wrote.
		class_2499 list = nbt.method_10554("distant", 10); // 10 = compound tag type
		for (int i = 0; i < list.size(); i++) {
			class_2487 c = list.method_10602(i);
			data.distant.add(new ScenarioSyncPayload.Distant(
				c.method_10574("x"), c.method_10574("z"), c.method_10574("kt"), c.method_10574("t")));
		}
		return data;
	}
}
