package dev.ixvonor.client.render;

import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.state.TwilightRuntime;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;

/**
 * Client-side colour grade: blends grass, foliage and water colours toward dead-brown and icy end
 * states by the runtime's current colour grade.
 */
@Environment(EnvType.CLIENT)
public final class ColorGrade {
    private ColorGrade() {}

    /** Dead grass / dead foliage / ice-crust water end states. */
    private static final int GRASS_DEAD = 0x6E6A55;
    private static final int FOLIAGE_DEAD = 0x5C5846;
    private static final int WATER_ICE = 0x6F8794;

    /** The current grade strength, or 0 when the mod is disabled. */
    private static double grade() {
        // Only the enabled switch is checked, not the sky dimension or shader-safe mode.
        if (!TwilightConfig.get().enabled) return 0.0;
        return TwilightRuntime.colorGrade;
    }

    public static int grass(int original) {
        return blend(original, GRASS_DEAD, grade() * 0.9);
    }

    public static int foliage(int original) {
        return blend(original, FOLIAGE_DEAD, grade() * 0.9);
    }

    public static int water(int original) {
        return blend(original, WATER_ICE, grade() * 0.8);
    }

    /** Blend the RGB of two packed colours by {@code t} in {@code [0,1]}, keeping {@code from}'s alpha. */
    public static int blend(int from, int to, double t) {
        // Zero or negative t returns the input untouched; t above 1 is not clamped and would
        // extrapolate.
        if (t <= 0.0) return from;
        int r = (int) class_3532.method_16436(t, (from >> 16) & 0xFF, (to >> 16) & 0xFF);
        int g = (int) class_3532.method_16436(t, (from >> 8) & 0xFF, (to >> 8) & 0xFF);
        int b = (int) class_3532.method_16436(t, from & 0xFF, to & 0xFF);
        // Casting to int truncates toward zero, so each channel can land one below the exact
        // blend.
        return (from & 0xFF000000) | (r << 16) | (g << 8) | b;
    }
}
