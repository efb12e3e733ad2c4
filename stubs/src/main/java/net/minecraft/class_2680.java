// Stand-in for Minecraft's BlockState (intermediary class_2680).
package net.minecraft;

public class class_2680 {
    private final class_2248 block;
    private final boolean solid;

    class_2680(class_2248 block, boolean solid) {
        this.block = block;
        this.solid = solid;
    }

    /** Full, light-blocking cube. */
    public boolean method_26225() {
        return solid;
    }

    public boolean method_51367() {
        return solid;
    }

    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }

    /** No block of the stand-in world is in a tag the mod names. */
    public boolean method_26164(class_6862<class_2248> tag) {
        return false;
    }

    /** A full cube for a solid block, else nothing. */
    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return solid ? class_265.FULL_CUBE : class_265.EMPTY;
    }

    public class_3610 method_26227() {
        // Always no fluid, even for water, unlike Minecraft.
        return class_3610.EMPTY;
    }
}
