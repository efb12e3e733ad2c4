/*
 * Computes dose rates in layers: an open-sky rate from fallout and ashfall, scaled by an exposure
 * factor from the player's surroundings, and a body share from worn hazmat pieces and the iodine
 * effect.
 */
package dev.ixvonor.server;

import dev.ixvonor.content.ModEffects;
import dev.ixvonor.content.ModItems;
import dev.ixvonor.core.Radiation;
import dev.ixvonor.core.ScenarioSpec;
import dev.ixvonor.core.WinterSnapshot;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2902;

/**
 * Shared dose-rate calculations. All rates are µSv/h.
 */
public final class RadiationCalc {
	/** Time scale factor for dose accumulation. */
	public static final double DOSE_TIME_SCALE = 30.0;

	private RadiationCalc() {
	}

	/** Outdoor, open-sky ambient dose rate from the fallout field. */
	public static double outdoorRate(ScenarioSpec spec, WinterSnapshot snap) {
		// The negated test also sends a NaN intensity to background, which avoids a NaN ratio
		// below.
		if (spec == null || !(spec.falloutIntensity() > 0)) return Radiation.BACKGROUND_USV_H;
		double peak = Radiation.peakDoseRateUsvH(spec.falloutIntensity());
		double relative = snap.fallout() / spec.falloutIntensity();
		// Example: intensity 2 with current fallout 1 gives relative 0.5, so the rate is
		// background plus half the peak plus 8 times ashfall.
		return Radiation.BACKGROUND_USV_H + peak * relative
			+ 4.0 * snap.ashfall() * spec.falloutIntensity();
	}

	/** Exposure factor at the player's eye position from sky access, cover overhead and depth. */
	public static double exposure(class_1657 player, WinterSnapshot snap) {
		class_1937 world = player.method_37908();
		class_2338 pos = class_2338.method_49638(player.method_33571());
		int surface = world.method_8624(class_2902.class_2903.field_13197, pos.method_10263(), pos.method_10260());
		// The sky counts as visible when the heightmap surface is at or below the eye block;
		// otherwise depth is how many blocks the eye sits below that surface.
		boolean skyVisible = surface <= pos.method_10264();
		int cover = 0;
		for (int i = 1; i <= 4; i++) {
			if (world.method_8320(pos.method_10086(i)).method_26225()) cover++;
		}
		double depth = Math.max(0, surface - pos.method_10264());
		boolean precipitating = skyVisible && snap.ashfall() > 0.2;
		return Radiation.exposureFactor(skyVisible, cover, depth, precipitating);
	}

	/** Ambient dose rate at the player after shielding. */
	public static double ambientRate(class_1657 player, ScenarioSpec spec, WinterSnapshot snap) {
		double outdoor = outdoorRate(spec, snap);
		// Exposure scales only the excess over background, so a factor of 0 leaves exactly the
		// background rate.
		return Radiation.BACKGROUND_USV_H + (outdoor - Radiation.BACKGROUND_USV_H)
			* exposure(player, snap);
	}

	/** Body-absorbed fraction given worn hazmat and iodine. */
	public static double bodyShare(class_1657 player) {
		double blocked = 0.0;
		if (player.method_6118(class_1304.field_6169)
			.method_31574(ModItems.HAZMAT_HELMET)) blocked += 0.22;
		if (player.method_6118(class_1304.field_6174)
			.method_31574(ModItems.HAZMAT_CHESTPLATE)) blocked += 0.34;
		if (player.method_6118(class_1304.field_6172)
			.method_31574(ModItems.HAZMAT_LEGGINGS)) blocked += 0.26;
		if (player.method_6118(class_1304.field_6166)
			.method_31574(ModItems.HAZMAT_BOOTS)) blocked += 0.18;
		// The four pieces sum to 1.0, so a full set gives 1 - 0.92 = 0.08, and iodine halves that
		// to 0.04.
		double share = 1.0 - 0.92 * blocked;
		if (player.method_6059(ModEffects.IODINE_SHIELD)) {
			share *= 0.5;
		}
		return share;
	}
}
