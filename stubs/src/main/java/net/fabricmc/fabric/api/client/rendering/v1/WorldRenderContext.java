// Stand-in for Fabric API's WorldRenderContext: what a world render event gets about the frame.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4604;
import net.minecraft.class_638;
import net.minecraft.class_765;
import net.minecraft.class_9779;

import org.joml.Matrix4f;

public interface WorldRenderContext {
    class_4184 camera();

    /** The view rotation: turns camera-relative positions into view space. */
    Matrix4f positionMatrix();

    Matrix4f projectionMatrix();

    class_765 lightmapTextureManager();

    /** The view volume, or {@code null} when there is none. */
    class_4604 frustum();

    class_638 world();

    class_9779 tickCounter();
}
