// Stand-in for Minecraft's BufferRenderer (intermediary class_286): records draws.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public final class class_286 {
    private class_286() {
    }

    /** Draws the mesh with the current shader: recorded in RenderSystem's draw record, then freed. */
    public static void method_43433(class_9801 buffer) {
        if (buffer.isClosed()) throw new IllegalStateException("Buffer has been freed");
        RenderSystem.recordDraw(buffer.getFormat().getName(), buffer.getVertexCount());
        buffer.close();
    }
}
