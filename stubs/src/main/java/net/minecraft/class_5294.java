// Stand-in for Minecraft's DimensionEffects (intermediary class_5294): how a dimension's sky looks.
package net.minecraft;

public class class_5294 {
    /** The overworld's effects: a normal sky. */
    public static final class_5294 OVERWORLD = new class_5294(class_5401.field_25640);

    private final class_5401 skyType;

    public class_5294(class_5401 skyType) {
        this.skyType = skyType;
    }

    public class_5401 method_29992() {
        return skyType;
    }

    /** Stand-in for DimensionEffects.SkyType. */
    public enum class_5401 {
        /** The overworld's sky: sun, moon, stars and sky colour. */
        field_25640
    }
}
