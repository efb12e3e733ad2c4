// Stand-in for Minecraft's BlockRenderView (intermediary class_1920).
package net.minecraft;

public interface class_1920 extends class_1922 {
    /** Whether nothing stands between the position and the sky. */
    boolean method_8311(class_2338 pos);
}
