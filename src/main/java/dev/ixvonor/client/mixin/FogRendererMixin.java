/*
 * Adjusts vanilla fog right after vanilla has set it up. One hook recolors the fog and the clear
 * color through Atmosphere. The other lets Atmosphere pull the far fog plane closer in one fog
 * mode. Both work on values vanilla has just written: the static color fields or the shader fog
 * range.
 */
package dev.ixvonor.client.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ixvonor.client.render.Atmosphere;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_5636;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tints the fog/clear color and closes in the far fog plane when the camera is in air.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_758.class)
public abstract class FogRendererMixin {

    /**
     * The three shadowed statics hold the fog red, green and blue that vanilla just computed; they
     * are read, tinted and written back in place.
     */
    @Shadow private static float field_4034;
    @Shadow private static float field_4033;
    @Shadow private static float field_4032;

    @Inject(method = "method_3210", at = @At("TAIL"))
    private static void ixvonor$tintFog(class_4184 camera, float partialTick, class_638 level, int renderDistance, float darkenWorld, CallbackInfo ci) {
        if (camera.method_19334() != class_5636.field_27888) {
            return;
        }
        float[] tinted = Atmosphere.fogColor(field_4034, field_4033, field_4032, level, partialTick);
        field_4034 = tinted[0];
        field_4033 = tinted[1];
        field_4032 = tinted[2];
        // Clearing with the tinted values makes the cleared background match the tinted fog
        // instead of the vanilla color.
        RenderSystem.clearColor(field_4034, field_4033, field_4032, 0f);
        // This runs after the fields are overwritten, so Atmosphere records the final tinted
        // color.
        Atmosphere.recordFog(field_4034, field_4033, field_4032);
    }

    @Inject(method = "method_3211", at = @At("TAIL"))
    private static void ixvonor$closeInFog(class_4184 camera, class_758.class_4596 mode, float farPlane, boolean thick, float partialTick, CallbackInfo ci) {
        if (mode != class_758.class_4596.field_20946 || camera.method_19334() != class_5636.field_27888) {
            return;
        }
        float end = RenderSystem.getShaderFogEnd();
        float newEnd = Atmosphere.fogEnd(end);
        // The end is only ever shortened; if Atmosphere returns a value at or beyond vanilla's
        // end, both planes stay untouched.
        if (newEnd < end) {
            float start = RenderSystem.getShaderFogStart();
            RenderSystem.setShaderFogEnd(newEnd);
            // The start is capped at a fifth of the new end. For example, with end 192 cut to 96
            // and start 180, the start becomes 19.2, so it stays below the end.
            RenderSystem.setShaderFogStart(Math.min(start, newEnd * 0.2f));
        }
    }
}
