/*
 * Renders AshWalker entities with one fixed texture, passing the base renderer three models built
 * from model layers baked by the supplied context.
 */
package dev.ixvonor.client.render;

import dev.ixvonor.TwilightMod;
import dev.ixvonor.entity.AshWalker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1642;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_623;
import net.minecraft.class_968;

@Environment(EnvType.CLIENT)
public class AshWalkerRenderer extends class_968<AshWalker, class_623<AshWalker>> {
    private static final class_2960 TEXTURE = TwilightMod.id("textures/entity/ash_walker.png");

    public AshWalkerRenderer(class_5617.class_5618 context) {
        super(context,
                new class_623<>(context.method_32167(class_5602.field_27638)),
                new class_623<>(context.method_32167(class_5602.field_27642)),
                new class_623<>(context.method_32167(class_5602.field_27643)));
    }

    /**
     * Returns the same texture for every entity, whatever its state.
     */
    @Override
    public class_2960 method_4163(class_1642 zombie) {
        return TEXTURE;
    }
}
