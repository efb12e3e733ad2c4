// Stand-in for Minecraft's HostileEntity (intermediary class_1588).
package net.minecraft;

public abstract class class_1588 extends class_1308 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    /** The hostile spawn check; light is not modelled here, so it is the plain mob check. */
    public static boolean method_20680(class_1299<? extends class_1588> type, class_3218 world, class_3730 reason,
                                       class_2338 pos, class_5819 random) {
        return method_20636(type, world, reason, pos, random);
    }
}
