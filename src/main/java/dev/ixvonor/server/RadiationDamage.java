/*
 * Holds the registry key for a damage type with id radiation and, on each call, builds a damage
 * source from the entry that key resolves to in the given world's registries.
 */
package dev.ixvonor.server;

import dev.ixvonor.TwilightMod;

import net.minecraft.class_1282;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

/** The radiation damage source. */
public final class RadiationDamage {
	public static final class_5321<class_8110> KEY =
		class_5321.method_29179(class_7924.field_42534, TwilightMod.id("radiation"));

	private RadiationDamage() {
	}

	public static class_1282 source(class_3218 world) {
		return new class_1282(world.method_30349()
			.method_30530(class_7924.field_42534).method_40290(KEY));
	}
}
