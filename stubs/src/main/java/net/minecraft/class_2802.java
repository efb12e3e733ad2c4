// Stand-in for Minecraft's ChunkManager (intermediary class_2802).
package net.minecraft;

/** The chunks of a world: a chunk is there when the world has it loaded. */
public class class_2802 {
    private final class_1937 world;

    public class_2802(class_1937 world) {
        this.world = world;
    }

    /** The chunk at chunk coordinates (x, z), or {@code null} when it is not loaded. */
    public class_2818 method_21730(int x, int z) {
        // A new, empty chunk each call, unlike Minecraft's.
        return world.method_8393(x, z) ? new class_2818() : null;
    }
}
