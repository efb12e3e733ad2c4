// Stand-in for Minecraft's Biome (intermediary class_1959).
package net.minecraft;

public class class_1959 {
    private final float temperature;

    public class_1959(float temperature) {
        this.temperature = temperature;
    }

    public float method_8712() {
        return temperature;
    }

    /** Snow where it is cold (below 0.15), else rain. */
    public class_1963 method_48162(class_2338 pos) {
        // Never none, unlike Minecraft, whose biomes can lack precipitation.
        return temperature < 0.15F ? class_1963.field_9383 : class_1963.field_9382;
    }

    /** The grass colour at a column: the plains' green, or the snowy plains' blue-green. */
    public int method_8711(double x, double z) {
        return temperature < 0.15F ? 0x80B497 : 0x91BD59;
    }

    public int method_8698() {
        return temperature < 0.15F ? 0x60A17B : 0x77AB2F;
    }

    public int method_8687() {
        return 0x3F76E4;
    }

    /** Stand-in for Biome.Precipitation. */
    public enum class_1963 {
        /** Rain. */
        field_9382,
        /** Snow. */
        field_9383
    }
}
