// Stand-in for Minecraft's ClientWorld (intermediary class_638): the client's copy of the world.
package net.minecraft;

import java.util.List;

/** Mirrors the integrated server's overworld: its clock and its entities. */
public class class_638 extends class_1937 {
    private final class_310 client;
    private final class_3218 serverWorld;

    public class_638(class_310 client, class_3218 serverWorld) {
        super(true, serverWorld.method_30349());
        this.client = client;
        this.serverWorld = serverWorld;
        tick();
    }

    /** Follows the server world's clock. */
    public void tick() {
        time = serverWorld.method_8510();
        timeOfDay = serverWorld.method_8532();
    }

    /** The client holds the chunks within the render distance of its player. */
    @Override
    public boolean method_8393(int chunkX, int chunkZ) {
        class_746 player = client.field_1724;
        if (player == null) return false;
        int distance = client.field_1690.method_38521();
        return Math.abs(((int) Math.floor(player.method_23317()) >> 4) - chunkX) <= distance
                && Math.abs(((int) Math.floor(player.method_23321()) >> 4) - chunkZ) <= distance;
    }

    @Override
    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return serverWorld.method_18467(type, box);
    }

    @Override
    public List<class_1297> getEntities() {
        return serverWorld.getEntities();
    }

    // Rendering-side members (sky, light, chunks) follow.

    /** The overworld's sky: blue by day, black at night. */
    public class_243 method_23777(class_243 cameraPos, float tickDelta) {
        // A fixed blue dimmed by daylight; Minecraft blends the biome sky colours near the camera
        // and darkens it for rain and thunder.
        float day = daylight(tickDelta);
        return new class_243(0.47 * day, 0.655 * day, 1.0 * day);
    }

    /** 0.2 at night to 1 by day. */
    public float method_23783(float tickDelta) {
        return daylight(tickDelta) * 0.8F + 0.2F;
    }

    /** White by day, dark grey-blue at night. */
    public class_243 method_23785(float tickDelta) {
        float day = daylight(tickDelta);
        return new class_243(day * 0.9 + 0.1, day * 0.9 + 0.1, day * 0.85 + 0.15);
    }

    /** 0 by day to 0.5 at midnight. */
    public float method_23787(float tickDelta) {
        float night = 1.0F - Math.max(0.0F, Math.min(1.0F, cosSkyAngle(tickDelta) * 2.0F + 0.25F));
        return night * night * 0.5F;
    }

    public class_5294 method_28103() {
        return class_5294.OVERWORLD;
    }

    /** 1 from mid-morning to mid-afternoon, 0 through the night, easing between at dawn and dusk. */
    private float daylight(float tickDelta) {
        return Math.max(0.0F, Math.min(1.0F, cosSkyAngle(tickDelta) * 2.0F + 0.5F));
    }

    private float cosSkyAngle(float tickDelta) {
        return class_3532.method_15362(method_30274(tickDelta) * (float) (Math.PI * 2.0));
    }
}
