package dev.ixvonor.client.render;

import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.state.TwilightRuntime;
import dev.ixvonor.core.MathUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_638;

import org.joml.Vector3f;

/**
 * The vanilla sky, dimmed, tinted and filled with atmosphere.
 * <p>
 * This class computes the sky, cloud, star, light and fog adjustments and <strong>records the fog
 * it actually painted</strong> so other layers can match it.
 */
@Environment(EnvType.CLIENT)
public final class Atmosphere {
    private Atmosphere() {}

    // The last fog actually painted.
    private static float fogR = 0.75F;
    private static float fogG = 0.80F;
    private static float fogB = 0.90F;

    /**
     * Stores what the fog callback actually painted, after any clamping, so other layers read the
     * same colour back through lastFog rather than recomputing it.
     */
    public static void recordFog(float r, float g, float b) {
        fogR = r;
        fogG = g;
        fogB = b;
    }

    /** {@code [r, g, b]} of the last painted fog. */
    public static float[] lastFog() {
        // A fresh array each call, so callers cannot overwrite the stored fog through the returned
        // value.
        return new float[] {fogR, fogG, fogB};
    }

    /** Whether the sky takes part at all for the given feature switch. */
    private static boolean on(boolean gate) {
        TwilightConfig cfg = TwilightConfig.get();
        // Shader-safe mode turns every sky change off, even when the feature switch is on.
        return cfg.enabled && gate && !cfg.shaderSafeMode && TwilightRuntime.get().skyDimension();
    }

    /** Sky and light are being altered right now: a scenario runs in a sky dimension. */
    public static boolean skyActive() {
        return on(TwilightConfig.get().skyAndLight) && TwilightRuntime.get().hasScenario();
    }

    /**
     * Dims the sky light with the sun dimming. Never dims to black: a floor keeps the night
     * readable.
     */
    public static float dimSkyLight(float vanilla) {
        if (!skyActive()) {
            return vanilla;
        }
        double sd = TwilightRuntime.get().snapshot().sunDimming() * TwilightConfig.get().intensity;
        // Saturating caps the dimming at 90%: with sd = 1 and vanilla 1.0 the light falls to 0.1;
        // larger intensities cannot push it below that.
        float dimmed = (float) (vanilla * (1.0 - 0.9 * MathUtil.saturate(sd)));
        // The 0.04 floor applies even when vanilla is already darker, so this can brighten a very
        // dark vanilla value.
        return Math.max(dimmed, 0.04F);
    }

    /** Tints the sky light toward a warm colour as the sun dims. */
    public static Vector3f tintSkyLight(Vector3f vanilla) {
        if (!skyActive()) {
            return vanilla;
        }
        double sd = MathUtil.saturate(TwilightRuntime.get().snapshot().sunDimming() * TwilightConfig.get().intensity);
        float t = (float) (sd * 0.9);
        // This overwrites the incoming vector in place and returns that same object.
        return vanilla.set(
                class_3532.method_16439(t, vanilla.x(), 1.0F),
                class_3532.method_16439(t, vanilla.y(), 0.9F),
                class_3532.method_16439(t, vanilla.z(), 0.78F));
    }

    /**
     * The sky colour: vanilla's colour pulled toward the veil by the soot, plus fire glow when the
     * sky is burning.
     */
    public static class_243 skyColor(class_243 vanilla, class_638 level, float tickDelta) {
        if (!skyActive()) {
            return vanilla;
        }
        double soot = TwilightRuntime.get().soot();
        double fire = TwilightRuntime.get().snapshot().fire() * TwilightConfig.get().intensity;
        double day = dayFactor(level, tickDelta);
        float[] veil = veilColor((float) day);
        // Soot is not saturated here, so a soot above about 1.09 would overshoot past the veil
        // colour.
        double mix = soot * 0.92;
        double r = class_3532.method_16436(mix, vanilla.field_1352, veil[0]);
        double g = class_3532.method_16436(mix, vanilla.field_1351, veil[1]);
        double b = class_3532.method_16436(mix, vanilla.field_1350, veil[2]);
        // Fire adds a warm glow, stronger by day.
        double glow = fire * 0.35 * (0.3 + 0.7 * day);
        r += glow * 0.55;
        g += glow * 0.22;
        b += glow * 0.04;
        // Glow is added after the veil blend and is not clamped, so channels can exceed 1.
        return new class_243(r, g, b);
    }

    /** Vanilla's cloud layer follows along toward the veil colour. */
    public static class_243 cloudColor(class_243 vanilla, class_638 level, float tickDelta) {
        if (!skyActive()) {
            return vanilla;
        }
        double soot = TwilightRuntime.get().soot();
        float[] veil = veilColor((float) dayFactor(level, tickDelta));
        double mix = soot * 0.95;
        return new class_243(
                class_3532.method_16436(mix, vanilla.field_1352, veil[0] * 1.25),
                class_3532.method_16436(mix, vanilla.field_1351, veil[1] * 1.25),
                class_3532.method_16436(mix, vanilla.field_1350, veil[2] * 1.25));
    }

    /** {@code 0} at night, {@code 1} by day. */
    public static double dayFactor(class_638 level, float tickDelta) {
        // Cosine of the sun angle, doubled and offset by 0.5 and then saturated: it stays 1 until
        // near dusk, falls fast, and sits at 0 through most of the night.
        return MathUtil.saturate(class_3532.method_15362(level.method_30274(tickDelta) * 6.2831855F) * 2.0F + 0.5F);
    }

    /** The veil colour for the given day factor: dark by day, near-black by night. */
    public static float[] veilColor(float day) {
        // k dims the daytime targets further, so midday reaches 0.36, 0.285, 0.22 and half-day is
        // darker than plain interpolation.
        float k = 0.45F + 0.55F * day;
        return new float[] {
                class_3532.method_16439(day, 0.010F, 0.36F * k),
                class_3532.method_16439(day, 0.010F, 0.285F * k),
                class_3532.method_16439(day, 0.014F, 0.22F * k)
        };
    }

    /** The vanilla star layer fades out with the soot. */
    public static float starBrightness(float vanilla) {
        if (!skyActive()) {
            return vanilla;
        }
        return (float) (vanilla * (1.0 - TwilightRuntime.get().soot()));
    }

    /** Storm strength 0..1, from snow and wind during a scenario, or from ashfall. */
    public static double storm() {
        TwilightRuntime rt = TwilightRuntime.get();
        // During a scenario the storm needs both snow and wind; without a scenario only ashfall
        // counts, at half weight.
        double s = rt.hasScenario() ? rt.snapshot().snow() * rt.snapshot().wind() * 0.9 : 0.0;
        s = Math.max(s, rt.snapshot().ashfall() * 0.5);
        return MathUtil.saturate(s * TwilightConfig.get().intensity);
    }

    /**
     * The fog colour: pulled toward the veil colour with the soot, darkened by black rain and
     * warmed by fire glow.
     */
    public static float[] fogColor(float r, float g, float b, class_638 level, float tickDelta) {
        TwilightConfig cfg = TwilightConfig.get();
        TwilightRuntime rt = TwilightRuntime.get();
        // Unlike skyActive, this ignores the skyAndLight switch, so fog still changes when sky
        // changes are turned off.
        if (!cfg.enabled || cfg.shaderSafeMode || !rt.hasScenario() || !rt.skyDimension()) {
            return new float[] {r, g, b};
        }
        double soot = rt.soot();
        double fire = rt.snapshot().fire() * cfg.intensity;
        double day = dayFactor(level, tickDelta);
        float[] veil = veilColor((float) day);

        double veilCover = 0.97 * soot;
        // This combines to about 0.998 at soot 1, and at soot 0.5 to 0.485 + 0.515 * 0.46 ≈ 0.72.
        double mix = veilCover + (1.0 - veilCover) * 0.92 * soot;
        double tr = class_3532.method_16436(mix, r, veil[0]);
        double tg = class_3532.method_16436(mix, g, veil[1]);
        double tb = class_3532.method_16436(mix, b, veil[2]);

        // Black rain darkens the air; fire adds its own warmth.
        double rain = rt.snapshot().blackRain() * cfg.intensity;
        tr *= 1.0 - 0.7 * rain;
        tg *= 1.0 - 0.7 * rain;
        tb *= 1.0 - 0.7 * rain;
        double glow = fire * 0.18;
        tr += glow * 0.50;
        tg += glow * 0.20;
        tb += glow * 0.03;
        // Each channel is saturated here, so fire glow cannot push the fog above 1.
        return new float[] {(float) MathUtil.saturate(tr), (float) MathUtil.saturate(tg), (float) MathUtil.saturate(tb)};
    }

    /** The fog end distance actually used for this frame. */
    public static float fogEnd(float vanilla) {
        TwilightConfig cfg = TwilightConfig.get();
        TwilightRuntime rt = TwilightRuntime.get();
        // A fog strength of zero or less leaves vanilla fog untouched, even during a scenario.
        if (!cfg.enabled || cfg.shaderSafeMode || cfg.fogStrength <= 0.0 || !rt.skyDimension()) {
            return vanilla;
        }
        double visibility = 1.0;
        if (rt.hasScenario()) {
            visibility *= 1.0 - 0.55 * rt.soot();
            double storm = storm();
            visibility *= 1.0 - 0.85 * storm;
            // Black rain and fire shorten the sight lines too.
            visibility *= 1.0 - 0.50 * rt.snapshot().blackRain() * cfg.intensity;
            visibility *= 1.0 - 0.25 * rt.snapshot().fire() * cfg.intensity;
        } else if (cfg.weatherParticles) {
            // Standing in weather while the sky is still behaving normally.
            visibility *= 1.0 - 0.5 * WeatherState.coldPrecipitation();
        }
        // Visibility is floored at 0.08 before the blend, and fogStrength above 1 counts as 1, so
        // the fog end never falls below 8% of vanilla.
        visibility = class_3532.method_16436(Math.min(cfg.fogStrength, 1.0), 1.0, Math.max(visibility, 0.08));
        float end = (float) (vanilla * visibility);
        // The 14-block floor keeps nearby terrain visible whatever the other factors are.
        return Math.max(end, 14.0F);
    }
}
