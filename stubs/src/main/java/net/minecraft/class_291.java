// Stand-in for Minecraft's VertexBuffer (intermediary class_291): keeps a vertex count, records draws.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix4f;

public final class class_291 implements AutoCloseable {
    private class_293 format;
    private int vertexCount;
    private boolean closed;

    public class_291(class_8555 usage) {
    }

    /** Binding changes nothing when nothing is drawn. */
    public void method_1353() {
    }

    public static void method_1354() {
    }

    /** Takes the mesh's vertices and frees the mesh. */
    public void method_1352(class_9801 buffer) {
        if (closed) return;
        format = buffer.getFormat();
        vertexCount = buffer.getVertexCount();
        buffer.close();
    }

    /** Draws the uploaded mesh: recorded in RenderSystem's draw record. */
    public void method_34427(Matrix4f viewMatrix, Matrix4f projectionMatrix, class_5944 program) {
        if (closed || format == null) return;
        // The matrices and program are ignored; only the draw is recorded.
        RenderSystem.recordDraw(format.getName(), vertexCount);
    }

    @Override
    public void close() {
        closed = true;
    }

    /** Stand-in for VertexBuffer.Usage. */
    public enum class_8555 {
        /** Uploaded once, drawn many times. */
        field_44793
    }
}
