// Stand-in for Minecraft's BlockState (intermediary class_2680).
package net.minecraft;

public class class_2680 {
    private final class_2248 block;
    private final boolean solid;

    class_2680(class_2248 block, boolean solid) {
        this.block = block;
        this.solid = solid;
    }

    public class_2248 getBlock() {
        return block;
    }

    /** Full, light-blocking cube. */
    public boolean method_26225() {
        return solid;
    }

    public boolean method_51367() {
        return solid;
    }
}
