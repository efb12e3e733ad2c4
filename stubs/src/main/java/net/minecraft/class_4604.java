// Stand-in for Minecraft's Frustum (intermediary class_4604).
package net.minecraft;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

/** The camera's view volume: a box is visible when it meets it. */
public class class_4604 {
    private final FrustumIntersection frustum;
    private final double x;
    private final double y;
    private final double z;

    /** {@code positionMatrix} turns camera-relative positions to view space; (x, y, z) is the camera. */
    public class_4604(Matrix4f positionMatrix, Matrix4f projectionMatrix, double x, double y, double z) {
        this.frustum = new FrustumIntersection(new Matrix4f(projectionMatrix).mul(positionMatrix));
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean method_23093(class_238 box) {
        return frustum.testAab((float) (box.minX - x), (float) (box.minY - y), (float) (box.minZ - z),
                (float) (box.maxX - x), (float) (box.maxY - y), (float) (box.maxZ - z));
    }
}
