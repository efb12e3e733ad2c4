package dev.ixvonor.client.mixin;

import dev.ixvonor.client.render.ScreenFx;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the camera shake on top of the rotation the game set for the frame.
 *
 * <p>The camera's rotation setter is {@code protected}, so the mixin shadows it.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Shadow private float field_18717;
    @Shadow private float field_18718;
    @Shadow protected abstract void method_19325(float x, float y);

    @Inject(method = "method_19321", at = @At("TAIL"))
    private void ixvonor$shake(class_1922 level, class_1297 entity, boolean detached, boolean mirrored, float partialTick, CallbackInfo ci) {
        // A null result means no shake this frame, and the camera keeps the rotation the game set.
        float[] shake = ScreenFx.cameraShake(partialTick);
        if (shake != null) {
            // Runs at TAIL so the offset lands on top of the final rotation; the setter takes yaw
            // first, then pitch, so the shadowed fields are passed in that order.
            method_19325(field_18718 + shake[0], field_18717 + shake[1]);
        }
    }
}
