// Stand-in for Minecraft's LightmapTextureManager (intermediary class_765): the light levels, no texture.
package net.minecraft;

import org.joml.Vector3f;

/** Works out the sky light of the frame from the world; there is no lightmap texture to enable. */
public class class_765 {
    private final class_310 client;
    private float skyBrightness = 1.0F;
    private Vector3f skyLightColor = new Vector3f(1.0F, 1.0F, 1.0F);

    public class_765(class_310 client) {
        this.client = client;
    }

    /** Reads the world's sky brightness and the sky light colour, warm white by day, blue by night. */
    public void method_3313(float delta) {
        class_638 world = client.field_1687;
        if (world != null) {
            float sky = world.method_23783(1.0F);
            Vector3f color = new Vector3f(sky, sky, 1.0F).lerp(new Vector3f(1.0F, 1.0F, 1.0F), 0.35F);
            skyBrightness = sky;
            skyLightColor = new Vector3f(color);
        }
    }

    /**
     * Empty here; the game's disable unbinds the lightmap texture.
     */
    public void method_3316() {
    }

    public void method_3315() {
    }

    /** The sky brightness of the last update, as the lightmap read it (0.2 at night to 1 by day). */
    public float getSkyBrightness() {
        return skyBrightness;
    }

    public Vector3f getSkyLightColor() {
        return new Vector3f(skyLightColor);
    }
}
