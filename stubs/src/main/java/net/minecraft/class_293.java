// Stand-in for Minecraft's VertexFormat (intermediary class_293): the elements a vertex carries.
package net.minecraft;

public final class class_293 {
    /** Element bits. */
    public static final int POSITION = 1, COLOR = 2, TEXTURE = 4, LIGHT = 8;

    private final String name;
    private final int elements;

    public class_293(String name, int elements) {
        this.name = name;
        this.elements = elements;
    }

    public String getName() {
        return name;
    }

    /** The element bits of this format. */
    public int getElements() {
        return elements;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Stand-in for VertexFormat.DrawMode. */
    public enum class_5596 {
        /** Quads: four vertices each. */
        field_27382
    }
}
