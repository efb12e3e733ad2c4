// Stand-in for Minecraft's FluidState (intermediary class_3610); the stand-in world has no fluids.
package net.minecraft;

public final class class_3610 {
    public static final class_3610 EMPTY = new class_3610();

    private class_3610() {
    }

    public boolean method_15769() {
        return true;
    }
}
