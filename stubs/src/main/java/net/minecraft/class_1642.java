// Stand-in for Minecraft's ZombieEntity (intermediary class_1642).
package net.minecraft;

public class class_1642 extends class_1588 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Leaves out the game's follow range of 35 and armour of 2.
     */
    public static class_5132.class_5133 method_26940() {
        return method_26828()
                .method_26868(class_5134.field_23719, 0.23)
                .method_26868(class_5134.field_23721, 3.0)
                .add(class_5134.field_23727);
    }

    /** Whether daylight sets it on fire; daylight burning is not rebuilt here. */
    protected boolean method_7216() {
        return true;
    }

    /** Whether it turns into a drowned under water; water is not rebuilt here. */
    protected boolean method_7209() {
        return true;
    }
}
