// Stand-in for Minecraft's RenderTickCounter (intermediary class_9779): one frame per tick here.
package net.minecraft;

public class class_9779 {
    /** How far into the next tick the frame is; frames come right after ticks. */
    public float method_60637(boolean ignoreFreeze) {
        // Always 0 here; the game varies it.
        return 0.0F;
    }

    /** How long the last frame took, in ticks. */
    public float method_60638() {
        return 1.0F;
    }
}
