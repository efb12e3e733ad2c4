/*
 * Reshapes the sky light inside the targeted light texture method by wrapping two expressions and
 * passing their results through Atmosphere.
 */
package dev.ixvonor.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import dev.ixvonor.client.render.Atmosphere;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_765;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Grades the ambient sky light level and tints the sky light color.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_765.class)
public abstract class LightTextureMixin {

    /**
     * With no ordinal, every call to this world getter in the method is wrapped, and the dimmed
     * value is used wherever vanilla used the original.
     */
    @ModifyExpressionValue(method = "method_3313", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_638;method_23783(F)F"))
    private float ixvonor$dimSkyLight(float original) {
        return Atmosphere.dimSkyLight(original);
    }

    /**
     * Ordinal 0 limits the hook to the first lerp call in the method; any later lerp keeps its
     * vanilla result.
     */
    @ModifyExpressionValue(method = "method_3313", at = @At(value = "INVOKE", target = "Lorg/joml/Vector3f;lerp(Lorg/joml/Vector3fc;F)Lorg/joml/Vector3f;", ordinal = 0))
    private Vector3f ixvonor$smokeTint(Vector3f original) {
        return Atmosphere.tintSkyLight(original);
    }
}
