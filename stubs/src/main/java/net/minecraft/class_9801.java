// Stand-in for Minecraft's BuiltBuffer (intermediary class_9801): a finished mesh, as a count.
package net.minecraft;

public final class class_9801 implements AutoCloseable {
    private final class_293 format;
    private final int vertexCount;
    private boolean closed;

    public class_9801(class_293 format, int vertexCount) {
        this.format = format;
        this.vertexCount = vertexCount;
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
        // This only flags the mesh closed, while the real BuiltBuffer frees its vertex memory.
        closed = true;
    }
}
