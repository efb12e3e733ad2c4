/*
 * Hooks the world renderer at four points. It adds the SkyRenderer pass when vanilla's sky pass
 * ends. At their start, it cancels vanilla weather rendering, the vanilla rain tick and vanilla
 * cloud rendering whenever WeatherState says so.
 */
package dev.ixvonor.client.mixin;

import dev.ixvonor.client.render.SkyRenderer;
import dev.ixvonor.client.render.WeatherState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the {@link SkyRenderer} sky after the vanilla sky pass and skips vanilla
 * weather and clouds when {@link WeatherState} asks for it.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public abstract class LevelRendererMixin {

    /**
     * Injected at the tail, so the custom sky is drawn over what vanilla drew this frame; only the
     * model-view matrix, partial tick and camera are handed on.
     */
    @Inject(method = "method_3257", at = @At("TAIL"))
    private void ixvonor$renderSky(Matrix4f modelView, Matrix4f projection, float partialTick, class_4184 camera, boolean foggy, Runnable fogSetup, CallbackInfo ci) {
        SkyRenderer.render(modelView, partialTick, camera);
    }

    /**
     * Cancelling at the head skips the whole vanilla body. This hook and the rain-tick hook share
     * the same WeatherState check, so both stop together.
     */
    @Inject(method = "method_22714", at = @At("HEAD"), cancellable = true)
    private void ixvonor$skipVanillaWeather(class_765 lightTexture, float partialTick, double camX, double camY, double camZ, CallbackInfo ci) {
        if (WeatherState.suppressVanilla()) {
            ci.cancel();
        }
    }

    /**
     * Clouds use their own flag, so they can be hidden while vanilla weather still runs, or kept
     * while weather is suppressed.
     */
    @Inject(method = "method_3259", at = @At("HEAD"), cancellable = true)
    private void ixvonor$skipVanillaClouds(class_4587 poseStack, Matrix4f modelView, Matrix4f projection, float partialTick, double camX, double camY, double camZ, CallbackInfo ci) {
        if (WeatherState.hideVanillaClouds()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_22713", at = @At("HEAD"), cancellable = true)
    private void ixvonor$skipVanillaRainTick(class_4184 camera, CallbackInfo ci) {
        if (WeatherState.suppressVanilla()) {
            ci.cancel();
        }
    }
}
