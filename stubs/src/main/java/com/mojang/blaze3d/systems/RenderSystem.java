// Stand-in for Blaze3D's RenderSystem: the render state, kept but never sent to a GPU.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_5944;

/**
 * Keeps the render state that is read back (shader, texture, clear colour, fog) and records
 * every draw; nothing is drawn, and the rest of the state the game's code sets is dropped.
 */
public final class RenderSystem {
    /** The most draws a frame keeps a record of; the vertex count goes on counting past it. */
    private static final int MAX_RECORDS = 4096;

    /** One draw: the vertex format, its vertex count and the texture of unit 0. */
    public record Draw(String format, int vertices, class_2960 texture) {
    }

    private static class_5944 shader;
    private static final class_2960[] textures = new class_2960[12];
    private static final float[] clearColor = {0.0F, 0.0F, 0.0F, 0.0F};
    private static float fogStart;
    private static float fogEnd = 1.0F;

    private static final List<Draw> frameDraws = new ArrayList<>();
    private static int frameVertices;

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

    /**
     * The colour is dropped here; the real RenderSystem keeps it and returns it from
     * getShaderColor.
     */
    public static void setShaderColor(float red, float green, float blue, float alpha) {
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

    /**
     * These state calls do nothing here, where the real ones set OpenGL state.
     */
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void depthMask(boolean write) {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    // The record of draws, for the host and its tests.

    /** Starts a new frame: the frame's draw records and vertex count start again from zero. */
    public static void beginFrame() {
        frameDraws.clear();
        frameVertices = 0;
    }

    /** Records a draw of {@code vertices} vertices in {@code format}. */
    public static void recordDraw(String format, int vertices) {
        frameVertices += vertices;
        if (frameDraws.size() < MAX_RECORDS) frameDraws.add(new Draw(format, vertices, textures[0]));
    }

    /** The draws of the current (after a frame: the last) frame, at most the first 4096. */
    public static List<Draw> frameDraws() {
        return List.copyOf(frameDraws);
    }

    public static int frameVertices() {
        return frameVertices;
    }
}
