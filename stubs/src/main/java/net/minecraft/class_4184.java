// Stand-in for Minecraft's Camera (intermediary class_4184).
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Where the frame is seen from: the focused entity's eyes, and its rotation. */
public class class_4184 {
    private static final float RADIANS = (float) (Math.PI / 180.0);

    /** Pitch in degrees, positive looking down. */
    private float field_18717;
    /** Yaw in degrees, 0 looking south (+z), 90 looking west (-x). */
    private float field_18718;
    private class_243 pos = new class_243(0.0, 0.0, 0.0);
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f horizontalPlane = new Vector3f(0.0F, 0.0F, -1.0F);
    private final Vector3f verticalPlane = new Vector3f(0.0F, 1.0F, 0.0F);
    private final Vector3f diagonalPlane = new Vector3f(-1.0F, 0.0F, 0.0F);

    /** Places the camera at the entity's eyes with its rotation, or 4 blocks behind when detached. */
    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        float yaw = class_3532.method_16439(tickDelta, focusedEntity.field_5982, focusedEntity.method_36454());
        float pitch = class_3532.method_16439(tickDelta, focusedEntity.field_6004, focusedEntity.method_36455());
        if (inverseView) {
            yaw += 180.0F;
            pitch = -pitch;
        }
        method_19325(yaw, pitch);
        // Current-tick eyes; Minecraft blends the position by tickDelta.
        class_243 eyes = focusedEntity.method_33571();
        if (thirdPerson) {
            // Always 4 blocks back; Minecraft shortens the distance when a block is in the way.
            eyes = new class_243(eyes.field_1352 - horizontalPlane.x * 4.0, eyes.field_1351 - horizontalPlane.y * 4.0,
                    eyes.field_1350 - horizontalPlane.z * 4.0);
        }
        this.pos = eyes;
    }

    /** Sets the rotation, yaw first, and the three unit vectors that follow from it. */
    protected void method_19325(float yaw, float pitch) {
        this.field_18718 = yaw;
        this.field_18717 = pitch;
        rotation.rotationYXZ((float) Math.PI - yaw * RADIANS, -pitch * RADIANS, 0.0F);
        horizontalPlane.set(0.0F, 0.0F, -1.0F).rotate(rotation);
        verticalPlane.set(0.0F, 1.0F, 0.0F).rotate(rotation);
        diagonalPlane.set(-1.0F, 0.0F, 0.0F).rotate(rotation);
    }

    public class_243 method_19326() {
        return pos;
    }

    public float getYaw() {
        return field_18718;
    }

    public float getPitch() {
        return field_18717;
    }

    public Quaternionf getRotation() {
        return rotation;
    }

    public class_5636 method_19334() {
        return class_5636.field_27888;
    }

    /** The look direction. */
    public Vector3f method_19335() {
        return horizontalPlane;
    }

    /** Up on the screen. */
    public Vector3f method_19336() {
        return verticalPlane;
    }

    /** Left on the screen. */
    public Vector3f method_35689() {
        return diagonalPlane;
    }
}
