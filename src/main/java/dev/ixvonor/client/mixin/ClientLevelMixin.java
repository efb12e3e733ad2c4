/*
 * Replaces the client world's sky color, cloud color and star brightness with Atmosphere values.
 * Each value is computed from the vanilla result after the target method returns.
 */
package dev.ixvonor.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import dev.ixvonor.client.render.Atmosphere;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Grades the sky, cloud, and star colors of the client world. */
@Environment(EnvType.CLIENT)
@Mixin(class_638.class)
public abstract class ClientLevelMixin {

    @ModifyReturnValue(method = "method_23777", at = @At("RETURN"))
    private class_243 ixvonor$skyColor(class_243 original, class_243 pos, float partialTick) {
        // Casting through Object gives Atmosphere the world instance this mixin is merged into.
        // The cast only works because the mixin's code runs as part of that class.
        return Atmosphere.skyColor(original, (class_638) (Object) this, partialTick);
    }

    @ModifyReturnValue(method = "method_23785", at = @At("RETURN"))
    private class_243 ixvonor$cloudColor(class_243 original, float partialTick) {
        return Atmosphere.cloudColor(original, (class_638) (Object) this, partialTick);
    }

    @ModifyReturnValue(method = "method_23787", at = @At("RETURN"))
    private float ixvonor$starBrightness(float original, float partialTick) {
        // Unlike the two colors, star brightness is graded from the vanilla value alone, without
        // the world or the partial tick.
        return Atmosphere.starBrightness(original);
    }
}
