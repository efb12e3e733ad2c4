// Stand-in for Minecraft's Sprite (intermediary class_1058): a texture region, here the whole texture.
package net.minecraft;

public class class_1058 {
    /** Every sprite here covers its whole texture, whatever its id. */
    public class_1058(class_2960 id) {
    }

    public float method_4594() {
        // Real sprites give atlas coordinates.
        return 0.0F;
    }

    public float method_4577() {
        return 1.0F;
    }

    public float method_4593() {
        return 0.0F;
    }

    public float method_4575() {
        return 1.0F;
    }
}
