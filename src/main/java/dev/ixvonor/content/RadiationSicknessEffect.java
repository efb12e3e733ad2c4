package dev.ixvonor.content;

import dev.ixvonor.server.RadiationDamage;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_4081;

/**
 * Radiation sickness. The amplifier is the severity stage: every stage drains players' hunger,
 * stages 1 and 2 add vanilla debuffs, and from stage 3 the effect deals damage through the
 * {@link RadiationDamage} source.
 */
public class RadiationSicknessEffect extends class_1291 {
    /**
     * Harmful category; the int is the effect's colour.
     */
    public RadiationSicknessEffect() {
        super(class_4081.field_18272, 0x6FA33A);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        // Ticks only when the remaining duration is a multiple of 20, every second at 20 ticks per
        // second; the server renews the effect every 20 ticks, so a longer period would never come round.
        return duration % 20 == 0; // every 20 ticks (~1 s)
    }

    @Override
    public boolean method_5572(class_1309 entity, int amplifier) {
        // Does nothing off the server world but returns true so the effect stays on.
        if (!(entity.method_37908() instanceof class_3218 world)) return true;

        // Stage 0 gives 0.4 exhaustion per tick; stage 4 gives 2.0.
        if (entity instanceof class_1657 player) {
            // Exhaustion grows with the stage.
            player.method_7322(0.4F * (amplifier + 1));
        }
        // Higher stages add stronger debuffs.
        if (amplifier >= 1) entity.method_6092(new class_1293(class_1294.field_5911, 100, amplifier >= 3 ? 1 : 0, true, false));
        // The first debuff starts at stage 1 and strengthens at 3; the second starts at 2 and
        // strengthens at 4, each lasting 100 ticks.
        if (amplifier >= 2) entity.method_6092(new class_1293(class_1294.field_5909, 100, amplifier >= 4 ? 1 : 0, true, false));

        // Stage 3 stops above 3 hearts; stage 4 and up keep hurting.
        if (amplifier >= 3 && entity.method_6032() > (amplifier >= 4 ? 0.0F : 6.0F)) {
            // Stage 3 does 1 damage only while health is above 6; stage 4 and up do 2 while any
            // health remains.
            entity.method_5643(RadiationDamage.source(world), amplifier >= 4 ? 2.0F : 1.0F);
        }
        // Returning true keeps the effect until its duration runs out.
        return true;
    }
}
