// Stand-in for Minecraft's World (intermediary class_1937): a flat overworld.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in world: solid ground up to y 63 (grass on top of stone), air above; plains around
 * spawn and snowy plains from x 1024 east. No weather: it never rains.
 */
public abstract class class_1937 implements class_1920 {
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_5321.ofRegistry(class_2960.method_60656("dimension")), class_2960.method_60656("overworld"));

    /** The height of the ground's top block. */
    public static final int GROUND_Y = 63;
    public static final int BOTTOM_Y = -64;
    public static final int SNOWY_FROM_X = 1024;

    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.create();
    protected final class_5455 registries;
    protected long time;
    protected long timeOfDay;
    protected final List<class_1297> entities = new ArrayList<>();

    protected class_1937(boolean isClient, class_5455 registries) {
        this.field_9236 = isClient;
        this.registries = registries;
    }

    public class_5321<class_1937> method_27983() {
        return field_25179;
    }

    /**
     * Always 0, so it never rains; Minecraft follows the world's weather here.
     */
    public float method_8430(float tickDelta) {
        return 0.0F;
    }

    public long method_8510() {
        return time;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public class_5455 method_30349() {
        return registries;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        int y = pos.method_10264();
        if (y > GROUND_Y || y < BOTTOM_Y) return class_2246.AIR.getDefaultState();
        return (y == GROUND_Y ? class_2246.GRASS_BLOCK : class_2246.STONE).getDefaultState();
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return class_3610.EMPTY;
    }

    /** The y just above the highest solid block of the column. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // Ignores the heightmap type and the column; Minecraft reads the chunk's heightmap.
        return GROUND_Y + 1;
    }

    public int method_31607() {
        return BOTTOM_Y;
    }

    /** The sun's angle as a fraction of a turn: 0 at noon (time of day 6000), 0.5 at midnight. */
    public float method_30274(float tickDelta) {
        double turn = timeOfDay / 24000.0 - 0.25;
        return (float) (turn - Math.floor(turn));
    }

    private class_2802 chunkManager;

    public class_2802 method_2935() {
        if (chunkManager == null) chunkManager = new class_2802(this);
        return chunkManager;
    }

    @Override
    public boolean method_8311(class_2338 pos) {
        return pos.method_10264() >= method_8624(class_2902.class_2903.field_13197, pos.method_10263(), pos.method_10260());
    }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        class_5321<class_1959> key = pos.method_10263() >= SNOWY_FROM_X ? class_1972.SNOWY_PLAINS : class_1972.field_9451;
        return registries.<class_1959>method_30530(class_7924.field_41236).method_40290(key);
    }

    public abstract boolean method_8393(int chunkX, int chunkZ);

    /**
     * Always adds and returns true; Minecraft can refuse an entity, as in an unloaded chunk.
     */
    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
        return true;
    }

    /** The entities of {@code type} whose box meets {@code box}, spectators left out. */
    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && !e.method_7325() && !e.isRemoved() && e.method_5829().intersects(box)) found.add(type.cast(e));
        }
        return found;
    }

    public List<class_1297> getEntities() {
        return entities;
    }

    /** Ticks every entity and drops the removed ones. */
    protected void tickEntities() {
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.tick();
        }
        entities.removeIf(class_1297::isRemoved);
    }
}
