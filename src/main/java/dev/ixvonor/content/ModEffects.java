package dev.ixvonor.content;

import dev.ixvonor.TwilightMod;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_4081;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

/** Status effects added by this mod. */
public final class ModEffects {
    /**
     * Holder for the registered effects; never instantiated.
     */
    private ModEffects() {}

    /** Acute radiation sickness. The amplifier is the severity stage: higher stages add debuffs
     *  and finally direct damage. */
    public static final class_6880<class_1291> RADIATION_SICKNESS = class_2378.method_47985(
            class_7923.field_41174, TwilightMod.id("radiation_sickness"), new RadiationSicknessEffect());

    /** Thyroid blocking. A beneficial effect with no tick behaviour of its own. */
    public static final class_6880<class_1291> IODINE_SHIELD = class_2378.method_47985(
            class_7923.field_41174, TwilightMod.id("iodine_shield"),
            new class_1291(class_4081.field_18271, 0x9FD3E8) { });

    /**
     * Empty on purpose: loading this class registers both effects, which ModItems needs for the
     * tablets.
     */
    public static void init() {}
}
