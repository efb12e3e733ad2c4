// Stand-in for Minecraft's WorldChunk (intermediary class_2818): a loaded 16 x 16 column.
package net.minecraft;

public class class_2818 {
    private final class_1937 world;
    private final int x;
    private final int z;

    public class_2818(class_1937 world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public class_1937 getWorld() {
        return world;
    }

    public int getChunkX() {
        return x;
    }

    public int getChunkZ() {
        return z;
    }
}
