// Stand-in for Minecraft's SpriteAtlasTexture (intermediary class_1059): only the block atlas id.
package net.minecraft;

public final class class_1059 {
    private class_1059() {
    }

    /** The block atlas. */
    public static final class_2960 field_5275 = class_2960.method_60656("textures/atlas/blocks.png");
}
