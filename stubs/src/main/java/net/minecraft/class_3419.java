// Stand-in for Minecraft's SoundCategory (intermediary class_3419): the volume sliders a sound obeys.
package net.minecraft;

/**
 * Only four of Minecraft's categories.
 */
public enum class_3419 {
    /** Master. */
    field_15250("master"),
    /** Weather. */
    field_15252("weather"),
    /** Players. */
    field_15248("player"),
    /** Ambient and environment. */
    field_15256("ambient");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
