// Stand-in for Blaze3D's RenderSystem: the render state, kept but never sent to a GPU.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_5944;

/**
 * Keeps the state that the game's code sets (shader, textures, colours, fog, blend, depth,
 * culling) so that it can be read back, and records every draw: nothing is drawn.
 */
public final class RenderSystem {
    /** The most draws a frame keeps a record of; the counters go on counting past it. */
    private static final int MAX_RECORDS = 4096;

    /** One draw: the vertex format, its vertex count, the shader and texture unit 0 in use. */
    public record Draw(String format, int vertices, String shader, class_2960 texture, boolean blend) {
    }

    private static class_5944 shader;
    private static final class_2960[] textures = new class_2960[12];
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final float[] clearColor = {0.0F, 0.0F, 0.0F, 0.0F};
    private static float fogStart;
    private static float fogEnd = 1.0F;
    private static boolean blend;
    private static boolean depthTest;
    private static boolean depthMask = true;
    private static boolean cull = true;
    private static GlStateManager.class_4535 srcFactor = GlStateManager.class_4535.ONE;
    private static GlStateManager.class_4534 dstFactor = GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA;

    private static final List<Draw> frameDraws = new ArrayList<>();
    private static int frameVertices;
    private static int frameDrawCount;
    private static long frames;
    private static long totalDraws;
    private static long totalVertices;

    private RenderSystem() {
    }

    public static void setShader(Supplier<class_5944> program) {
        shader = program.get();
    }

    public static class_5944 getShader() {
        return shader;
    }

    public static void setShaderTexture(int unit, class_2960 texture) {
        textures[unit] = texture;
    }

    public static class_2960 getShaderTexture(int unit) {
        return textures[unit];
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() {
        return shaderColor.clone();
    }

    public static void clearColor(float red, float green, float blue, float alpha) {
        clearColor[0] = red;
        clearColor[1] = green;
        clearColor[2] = blue;
        clearColor[3] = alpha;
    }

    public static float[] getClearColor() {
        return clearColor.clone();
    }

    public static void setShaderFogStart(float start) {
        fogStart = start;
    }

    public static float getShaderFogStart() {
        return fogStart;
    }

    public static void setShaderFogEnd(float end) {
        fogEnd = end;
    }

    public static float getShaderFogEnd() {
        return fogEnd;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) {
        srcFactor = src;
        dstFactor = dst;
    }

    /** Ordinary alpha blending: source alpha, one minus source alpha. */
    public static void defaultBlendFunc() {
        blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);
    }

    public static GlStateManager.class_4535 getSrcFactor() {
        return srcFactor;
    }

    public static GlStateManager.class_4534 getDstFactor() {
        return dstFactor;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static boolean isDepthTestEnabled() {
        return depthTest;
    }

    public static void depthMask(boolean write) {
        depthMask = write;
    }

    public static boolean getDepthMask() {
        return depthMask;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static boolean isCullEnabled() {
        return cull;
    }

    // The record of draws, for the host and its tests.

    /** Starts a new frame: the frame's draw records and counters start again from zero. */
    public static void beginFrame() {
        frames++;
        frameDraws.clear();
        frameVertices = 0;
        frameDrawCount = 0;
    }

    /** Records a draw of {@code vertices} vertices in {@code format} with {@code program}. */
    public static void recordDraw(String format, int vertices, class_5944 program) {
        frameDrawCount++;
        frameVertices += vertices;
        totalDraws++;
        totalVertices += vertices;
        if (frameDraws.size() < MAX_RECORDS) {
            frameDraws.add(new Draw(format, vertices, program == null ? null : program.getName(), textures[0], blend));
        }
    }

    /** The draws of the current (after a frame: the last) frame, at most the first 4096. */
    public static List<Draw> frameDraws() {
        return List.copyOf(frameDraws);
    }

    public static int frameDrawCount() {
        return frameDrawCount;
    }

    public static int frameVertices() {
        return frameVertices;
    }

    public static long frameCount() {
        return frames;
    }

    public static long totalDraws() {
        return totalDraws;
    }

    public static long totalVertices() {
        return totalVertices;
    }
}
