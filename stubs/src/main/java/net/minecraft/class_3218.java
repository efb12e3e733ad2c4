// Stand-in for Minecraft's ServerWorld (intermediary class_3218).
package net.minecraft;

import com.mojang.datafixers.util.Pair;

import java.nio.file.Path;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, Path worldDir) {
        super(false, server.getRegistryManager());
        this.server = server;
        this.persistentStateManager = new class_26(worldDir.resolve("data"), registries);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    public int getSpawnY() {
        return GROUND_Y + 1;
    }

    /** A chunk is loaded while a player is within the view distance of it. */
    @Override
    public boolean method_8393(int chunkX, int chunkZ) {
        int distance = server.method_3760().getViewDistance();
        for (class_3222 player : server.method_3760().method_14571()) {
            int px = (int) Math.floor(player.method_23317()) >> 4;
            int pz = (int) Math.floor(player.method_23321()) >> 4;
            if (Math.abs(px - chunkX) <= distance && Math.abs(pz - chunkZ) <= distance) return true;
        }
        return false;
    }

    /** One tick: the clock, then the entities, then despawning of mobs far from every player. */
    public void tick() {
        // The day clock always advances here; Minecraft advances it only while the doDaylightCycle
        // game rule is on.
        time++;
        timeOfDay++;
        tickEntities();
        if (server.method_3760().method_14571().isEmpty()) return;
        for (class_1297 e : entities) {
            if (!(e instanceof class_1308 mob)) continue;
            double nearest = Double.MAX_VALUE;
            for (class_3222 p : server.method_3760().method_14571()) nearest = Math.min(nearest, p.getPos().squaredDistanceTo(mob.getPos()));
            mob.checkDespawn(nearest);
        }
        entities.removeIf(class_1297::isRemoved);
    }

    /**
     * The nearest biome that {@code predicate} accepts, searched in square rings of
     * {@code horizontalStep} blocks around {@code origin} out to {@code radius}; null when none.
     */
    public Pair<class_2338, class_6880<class_1959>> method_42108(Predicate<class_6880<class_1959>> predicate,
                                                                   class_2338 origin, int radius, int horizontalStep, int verticalStep) {
        for (int r = 0; r <= radius; r += horizontalStep) {
            for (int dx = -r; dx <= r; dx += horizontalStep) {
                for (int dz = -r; dz <= r; dz += horizontalStep) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
                    // verticalStep is ignored: only the origin's height is searched, while
                    // Minecraft also steps up and down through the height.
                    class_2338 pos = new class_2338(origin.method_10263() + dx, origin.method_10264(), origin.method_10260() + dz);
                    class_6880<class_1959> biome = method_23753(pos);
                    if (predicate.test(biome)) return Pair.of(pos, biome);
                }
            }
        }
        return null;
    }

    public void writeNbt(class_2487 nbt) {
        nbt.method_10544("Time", time);
        nbt.method_10544("DayTime", timeOfDay);
    }

    public void readNbt(class_2487 nbt) {
        time = nbt.method_10537("Time");
        timeOfDay = nbt.method_10537("DayTime");
    }
}
