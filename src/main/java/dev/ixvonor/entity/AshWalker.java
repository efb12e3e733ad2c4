/*
 * A class_1642 subclass whose melee hits add ModEffects.RADIATION_SICKNESS to living targets. The
 * effect lasts a shorter time for each hazmat piece the target wears, and a target with four
 * pieces gets none. method_6121 counts the pieces across four equipment slots with isHazmat after
 * the parent's attack reports a hit. The count and effect happen only where the world's field_9236
 * flag is false. method_5964 can also equip this walker with a hazmat helmet when it is set up.
 */
package dev.ixvonor.entity;

import dev.ixvonor.content.ModEffects;
import dev.ixvonor.content.ModItems;

import net.minecraft.class_1266;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5819;

/**
 * Zombie variant whose hits cause radiation sickness unless the target wears a full hazmat suit.
 * Occasionally spawns wearing a hazmat helmet.
 */
public class AshWalker extends class_1642 {
    public AshWalker(class_1299<? extends AshWalker> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Sets these four attribute values (24.0, 0.2, 3.0, 0.0) on top of the builder from
     * class_1642.method_26940, so every other attribute comes from that builder unchanged.
     */
    public static class_5132.class_5133 createAshAttributes() {
        return class_1642.method_26940()
                .method_26868(class_5134.field_23716, 24.0D)
                .method_26868(class_5134.field_23719, 0.2D)
                .method_26868(class_5134.field_23721, 3.0D)
                .method_26868(class_5134.field_23727, 0.0D);
    }

    /**
     * Both this override and method_7209 below return false unconditionally, so the parent's
     * result for them never applies to this type.
     */
    @Override
    protected boolean method_7216() {
        return false;
    }

    @Override
    protected boolean method_7209() {
        return false;
    }

    @Override
    public boolean method_6121(class_1297 target) {
        boolean hit = super.method_6121(target);
        // Runs only when the parent's attack reported a hit, the target is a class_1309 and
        // field_9236 is false; the value from super is returned unchanged either way.
        if (hit && target instanceof class_1309 living && !method_37908().field_9236) {
            int worn = 0;
            for (var slot : new class_1304[] {
                    class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166 }) {
                // isHazmat accepts any of the four hazmat items in any of the four slots, so worn
                // counts slots holding some hazmat piece and ranges from 0 to 4.
                if (isHazmat(living.method_6118(slot))) worn++;
            }
            // each worn hazmat piece shortens the sickness; a full suit prevents it
            if (worn < 4) {
                // The duration argument is 160 - 30 * worn: 0 pieces give 160, 1 gives 130, 2
                // gives 100 and 3 gives 70; the amplifier is 0 and this walker is passed as the
                // source.
                living.method_37222(new class_1293(ModEffects.RADIATION_SICKNESS, 160 - 30 * worn, 0), this);
            }
        }
        return hit;
    }

    private static boolean isHazmat(class_1799 stack) {
        return stack.method_31574(ModItems.HAZMAT_HELMET) || stack.method_31574(ModItems.HAZMAT_CHESTPLATE)
                || stack.method_31574(ModItems.HAZMAT_LEGGINGS) || stack.method_31574(ModItems.HAZMAT_BOOTS);
    }

    @Override
    protected void method_5964(class_5819 random, class_1266 difficulty) {
        super.method_5964(random, difficulty);
        // Only an empty-reporting field_6169 slot (method_7960) is filled, and only when a random
        // float falls under 0.06, so whatever super.method_5964 equipped there is never replaced.
        if (this.method_6118(class_1304.field_6169).method_7960() && random.method_43057() < 0.06F) {
            this.method_5673(class_1304.field_6169, new class_1799(ModItems.HAZMAT_HELMET));
            this.method_5946(class_1304.field_6169, 0.1F);
        }
    }
}
