// Stand-in for Minecraft's BackgroundRenderer (intermediary class_758): fog colour and fog distance.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public final class class_758 {
    private static float field_4034;
    private static float field_4033;
    private static float field_4032;

    private class_758() {
    }

    /**
     * Sets the fog colour (and the clear colour) for the frame: the overworld's pale blue, darkened
     * at night, pulled a quarter of the way toward the sky colour.
     */
    public static void method_3210(class_4184 camera, float tickDelta, class_638 world, int viewDistance, float skyDarkness) {
        float day = class_3532.method_15362(world.method_30274(tickDelta) * (float) (Math.PI * 2.0)) * 2.0F + 0.5F;
        day = Math.max(0.0F, Math.min(1.0F, day));
        class_243 sky = world.method_23777(camera.method_19326(), tickDelta);
        float blend = 0.25F;
        field_4034 = class_3532.method_16439(blend, 0.75F * (day * 0.94F + 0.06F), (float) sky.field_1352);
        field_4033 = class_3532.method_16439(blend, 0.85F * (day * 0.94F + 0.06F), (float) sky.field_1351);
        field_4032 = class_3532.method_16439(blend, 1.0F * (day * 0.91F + 0.09F), (float) sky.field_1350);
        float dark = 1.0F - skyDarkness;
        field_4034 *= dark;
        field_4033 *= dark;
        field_4032 *= dark;
        RenderSystem.clearColor(field_4034, field_4033, field_4032, 0.0F);
    }

    /** Sets the fog range: from the camera for the sky, over the last tenth of the view for terrain (thick fog is not rebuilt). */
    public static void method_3211(class_4184 camera, class_4596 fogType, float viewDistance, boolean thickFog, float tickDelta) {
        // thickFog and water or lava around the camera are ignored here; the game's fog range
        // depends on both.
        float start = fogType == class_4596.field_20945
                ? 0.0F : viewDistance - Math.max(4.0F, Math.min(64.0F, viewDistance / 10.0F));
        RenderSystem.setShaderFogStart(start);
        RenderSystem.setShaderFogEnd(viewDistance);
    }

    /** No fog: the fog starts beyond anything drawn. */
    public static void method_23792() {
        RenderSystem.setShaderFogStart(Float.MAX_VALUE);
    }

    /** The fog colour last set, {@code [red, green, blue]}. */
    public static float[] getFogColor() {
        return new float[] {field_4034, field_4033, field_4032};
    }

    /** Stand-in for BackgroundRenderer.FogType. */
    public enum class_4596 {
        /** Fog of the sky. */
        field_20945,
        /** Fog of the terrain. */
        field_20946
    }
}
