// Stand-in for Blaze3D's GlStateManager: only its blend factor enums (no OpenGL here).
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    private GlStateManager() {
    }

    /** Stand-in for GlStateManager.SrcFactor: the source factor of a blend function. */
    public enum class_4535 {
        ONE,
        SRC_ALPHA
    }

    /** Stand-in for GlStateManager.DstFactor: the destination factor of a blend function. */
    public enum class_4534 {
        ONE,
        ONE_MINUS_SRC_ALPHA
    }
}
