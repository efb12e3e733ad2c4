// Stand-in for Minecraft's VoxelShape (intermediary class_265): here a single box or nothing.
package net.minecraft;

public final class class_265 {
    /** No shape. */
    public static final class_265 EMPTY = new class_265(0, 0, 0, 0, 0, 0);
    /** The whole block. */
    public static final class_265 FULL_CUBE = new class_265(0, 0, 0, 1, 1, 1);

    private final double[] min;
    private final double[] max;

    public class_265(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.min = new double[] {minX, minY, minZ};
        this.max = new double[] {maxX, maxY, maxZ};
    }

    public boolean method_1110() {
        // Only EMPTY counts as empty here, not any zero-size box; Minecraft checks the shape's
        // filled cells.
        return this == EMPTY;
    }

    public double method_1091(class_2350.class_2351 axis) {
        return min[index(axis)];
    }

    public double method_1105(class_2350.class_2351 axis) {
        return max[index(axis)];
    }

    private static int index(class_2350.class_2351 axis) {
        return switch (axis) {
            case field_11048 -> 0;
            case field_11052 -> 1;
            case field_11051 -> 2;
        };
    }
}
