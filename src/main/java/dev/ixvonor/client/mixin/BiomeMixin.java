/*
 * Passes a biome's grass, foliage and water colors through ColorGrade after vanilla computes them.
 * Each handler gets the vanilla packed int as original and returns the graded value in its place.
 */
package dev.ixvonor.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import dev.ixvonor.client.render.ColorGrade;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1959;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Grades the grass, foliage, and water colors of a biome. */
@Environment(EnvType.CLIENT)
@Mixin(class_1959.class)
public abstract class BiomeMixin {

    /**
     * The grass target takes world x and z, so the handler has to declare them to match, although
     * only the color is passed on.
     */
    @ModifyReturnValue(method = "method_8711", at = @At("RETURN"))
    private int ixvonor$grass(int original, double x, double z) {
        return ColorGrade.grass(original);
    }

    @ModifyReturnValue(method = "method_8698", at = @At("RETURN"))
    private int ixvonor$foliage(int original) {
        return ColorGrade.foliage(original);
    }

    @ModifyReturnValue(method = "method_8687", at = @At("RETURN"))
    private int ixvonor$water(int original) {
        return ColorGrade.water(original);
    }
}
