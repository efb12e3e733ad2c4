// Stand-in for Minecraft's BuiltBuffer (intermediary class_9801): a finished mesh, as a count.
package net.minecraft;

public final class class_9801 implements AutoCloseable {
    private final class_293.class_5596 mode;
    private final class_293 format;
    private final int vertexCount;
    private boolean closed;

    public class_9801(class_293.class_5596 mode, class_293 format, int vertexCount) {
        this.mode = mode;
        this.format = format;
        this.vertexCount = vertexCount;
    }

    public class_293.class_5596 getMode() {
        return mode;
    }

    public class_293 getFormat() {
        return format;
    }

    public int getVertexCount() {
        return vertexCount;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
