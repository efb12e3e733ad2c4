// Stand-in for Minecraft's BufferBuilder (intermediary class_287): counts the vertices it is given.
package net.minecraft;

/**
 * Checks, as the game does, that every vertex gets each element of the format, and counts the
 * vertices; the values themselves are dropped. An element the format lacks is ignored.
 */
public final class class_287 implements class_4588 {
    private final class_293 format;
    private int vertices;
    /** The element bits given to the current vertex. */
    private int given;
    private boolean building = true;

    /**
     * The draw mode is ignored here; Minecraft's builder keeps it.
     */
    class_287(class_293.class_5596 mode, class_293 format) {
        this.format = format;
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        if (!building) throw new IllegalStateException("Not building!");
        endVertex();
        vertices++;
        given = class_293.POSITION;
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        return put(class_293.TEXTURE);
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        return put(class_293.COLOR);
    }

    @Override
    public class_4588 method_60803(int light) {
        return put(class_293.LIGHT);
    }

    /** Ends the mesh; {@code null} when no vertex was given. */
    public class_9801 method_60794() {
        if (!building) throw new IllegalStateException("Not building!");
        endVertex();
        building = false;
        return vertices == 0 ? null : new class_9801(format, vertices);
    }

    private class_4588 put(int element) {
        if ((format.getElements() & element) == 0) return this;
        if (!building || vertices == 0) throw new IllegalStateException("Not currently building vertex");
        given |= element;
        return this;
    }

    private void endVertex() {
        if (vertices == 0) return;
        int missing = format.getElements() & ~given;
        if (missing != 0) throw new IllegalStateException("Missing elements in vertex of " + format + ": bits " + missing);
    }
}
