/*
 * Runs on each call over every online player and, while a scenario is active and the snapshot's
 * fallout or soot is above its threshold, may place one ash walker on the surface 32 to 48 blocks
 * from each eligible player. Three checks come before any position is picked: the player must be
 * eligible, the number of walkers within 64 blocks must be under a cap that grows with soot, and a
 * random draw must pass a one-in-four throttle.
 */
package dev.ixvonor.server;

import dev.ixvonor.content.ModEntities;
import dev.ixvonor.core.WinterSnapshot;
import dev.ixvonor.entity.AshWalker;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/** Spawns ash walkers around survival players in the overworld while fallout or soot is heavy. */
public final class AshWalkerSpawner {
	private AshWalkerSpawner() {
	}

	public static void tick(MinecraftServer server) {
		ScenarioData data = ScenarioManager.data(server);
		if (!data.active()) return;

		WinterSnapshot snap = ScenarioManager.snapshot(data);
		if (snap.fallout() <= 0.04 && snap.soot() <= 0.35) return; // not contaminated enough

		for (class_3222 player : server.method_3760().method_14571()) {
			class_3218 world = player.method_51469();
			if (world.method_27983() != class_1937.field_25179) continue;
			if (player.method_7337() || player.method_7325()) continue;

			// The cap grows with soot: 0.2 gives 1 + round(0.4) = 1, 0.35 gives 2 and 1.0 gives 3.
			int cap = 1 + (int) Math.round(2.0 * snap.soot());
			int nearby = world.method_18467(AshWalker.class,
				player.method_5829().method_1014(64.0)).size();
			if (nearby >= cap) continue;
			if (world.field_9229.method_43057() > 0.25F) continue; // throttle

			double angle = world.field_9229.method_43058() * Math.PI * 2;
			double dist = 32 + world.field_9229.method_43058() * 16;
			int x = (int) Math.floor(player.method_23317() + Math.cos(angle) * dist);
			int z = (int) Math.floor(player.method_23321() + Math.sin(angle) * dist);
			// x >> 4 and z >> 4 give 16-block chunk coordinates, flooring negatives (-1 >> 4 is
			// -1).
			if (!world.method_8393(x >> 4, z >> 4)) continue;
			int surface = world.method_8624(class_2902.class_2903.field_13203, x, z);
			class_2338 pos = new class_2338(x, surface, z);
			if (world.method_8311(pos) && world.method_8320(pos.method_10074()).method_51367()
					&& world.method_8316(pos).method_15769()) {
				ModEntities.ASH_WALKER.method_47821(world, pos, class_3730.field_16467);
			}
		}
	}
}
