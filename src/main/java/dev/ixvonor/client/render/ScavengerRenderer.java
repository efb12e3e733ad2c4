/*
 * Renders the scavenger entity with a humanoid model built from a model layer, using one fixed
 * texture, the humanoid armour and held-item layers, and a uniform 15/16 scale applied to the pose
 * stack before each draw.
 */
package dev.ixvonor.client.render;

import dev.ixvonor.TwilightMod;
import dev.ixvonor.entity.Scavenger;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4004;
import net.minecraft.class_4587;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_620;
import net.minecraft.class_927;
import net.minecraft.class_976;

/** Standard humanoid rendering for the scavenger, with armor and held-item layers. */
@Environment(EnvType.CLIENT)
public class ScavengerRenderer extends class_927<Scavenger, class_620<Scavenger>> {
    /**
     * Returned for every scavenger, whatever its state.
     */
    private static final class_2960 TEXTURE = TwilightMod.id("textures/entity/scavenger.png");

    public ScavengerRenderer(class_5617.class_5618 context) {
        super(context,
                new class_620<>(context.method_32167(class_5602.field_27627)),
                0.5F);
        // Reuse the vanilla humanoid armor and held-item layers.
        method_4046(new class_976<>(this, context.method_32170(), context.method_43338()));
        method_4046(new class_4004<>(this, context.method_43338()));
    }

    @Override
    public class_2960 method_3931(Scavenger scavenger) {
        return TEXTURE;
    }

    /**
     * Runs every frame on the pose stack, so the 0.9375 (15/16) factor is never compounded across
     * frames.
     */
    @Override
    protected void method_4042(Scavenger scavenger, class_4587 poseStack, float partialTick) {
        // Slightly smaller than a player (15/16).
        poseStack.method_22905(0.9375F, 0.9375F, 0.9375F);
    }
}
