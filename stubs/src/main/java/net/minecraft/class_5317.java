// Stand-in for Minecraft's WorldPresets (intermediary class_5317).
package net.minecraft;

public final class class_5317 {
    private class_5317() {
    }

    /** The dimensions of the demo world preset; every world of the stand-in is the one flat overworld. */
    public static class_7723 method_41598(class_5455 registries) {
        return new class_7723();
    }
}
