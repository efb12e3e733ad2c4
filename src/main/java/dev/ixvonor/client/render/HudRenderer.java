/*
 * Draws a dosimeter panel and a thermometer panel in a chosen screen corner, once per frame from
 * render. Each panel keeps a fade value that moves toward 1 while it is wanted and toward 0
 * otherwise, and a panel is drawn whenever its value is above 0. Both panels are drawn inside one
 * translated and scaled pose, stacked top to bottom at unscaled coordinates. Readings come from
 * the runtime state, and the thermometer's unit follows the config.
 */
package dev.ixvonor.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ixvonor.TwilightMod;
import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.state.Instruments;
import dev.ixvonor.client.state.TwilightRuntime;
import dev.ixvonor.core.MathUtil;
import dev.ixvonor.core.Radiation;
import dev.ixvonor.core.ThermalPhysics;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/** The on-screen dosimeter and thermometer. */
@Environment(EnvType.CLIENT)
public final class HudRenderer {
    private HudRenderer() {}

    /**
     * Both icons are drawn tinted through the shader colour instead of with fixed colours.
     */
    private static final class_2960 TREFOIL = TwilightMod.id("textures/gui/trefoil.png");
    private static final class_2960 SNOWFLAKE = TwilightMod.id("textures/gui/snowflake.png");

    /**
     * Sizes in unscaled GUI units; render multiplies them by hudScale only to place the block, and
     * the pose scale handles the drawing.
     */
    private static final int PANEL_W = 112;
    private static final int DOSE_H = 38;
    private static final int TEMP_H = 24;
    private static final int GAP = 3;

    /** Photo mode hides every auxiliary HUD instrument. */
    public static boolean photoMode = false;

    // Smoothed visibility 0..1 per instrument, so readouts fade in and out instead of popping.
    private static double doseShown = 0.0;
    private static double tempShown = 0.0;

    public static void render(class_332 graphics, class_9779 deltaTracker) {
        TwilightConfig cfg = TwilightConfig.get();
        class_310 mc = class_310.method_1551();
        TwilightRuntime rt = TwilightRuntime.get();
        // Leaves both fade values untouched when any of these hold, so instruments resume from
        // where they were.
        if (!cfg.enabled || mc.field_1687 == null || mc.field_1724 == null || mc.field_1690.field_1842 || photoMode
                || !rt.skyDimension()) {
            return;
        }
        // Fade step, scaled by frame time.
        double frame = Math.max(deltaTracker.method_60638(), 0.2) * 0.08;
        // The dosimeter is wanted only if enabled in config, available from Instruments, and
        // either always shown or the dose rate is above 1.0; the thermometer uses an ambient
        // temperature below 5.0 in the same way.
        boolean wantDose = cfg.showDosimeter && Instruments.dosimeterAvailable()
                && (cfg.alwaysShowHud || rt.doseRate() > 1.0);
        boolean wantTemp = cfg.showThermometer && Instruments.thermometerAvailable()
                && (cfg.alwaysShowHud || rt.ambientC() < 5.0);
        // The step is max(delta, 0.2) * 0.08, so a delta of 1 moves 0.08 per frame and fully fades
        // in about 13 frames; the 0.2 floor keeps a minimum step of 0.016.
        doseShown = MathUtil.clamp(doseShown + (wantDose ? frame : -frame), 0.0, 1.0);
        tempShown = MathUtil.clamp(tempShown + (wantTemp ? frame : -frame), 0.0, 1.0);
        // Nothing is drawn once both have faded to 0, but the fade values above were already
        // updated this frame.
        if (doseShown <= 0.0 && tempShown <= 0.0) {
            return;
        }

        float scale = (float) cfg.hudScale;
        // Total height: both panels plus the gap between them.
        int panelW = Math.round(PANEL_W * scale);
        // Uses the height of both panels even when one is hidden, so bottom corners place the
        // block as if both were present.
        int totalH = Math.round((DOSE_H + TEMP_H + GAP) * scale);
        int margin = 6;
        int x, y;
        switch (cfg.hudCorner()) {
            case TOP_RIGHT -> {
                x = graphics.method_51421() - panelW - margin;
                y = margin;
            }
            case BOTTOM_LEFT -> {
                x = margin;
                // Bottom corners get an extra 22-unit lift beyond the margin.
                y = graphics.method_51443() - totalH - margin - 22;
            }
            case BOTTOM_RIGHT -> {
                x = graphics.method_51421() - panelW - margin;
                y = graphics.method_51443() - totalH - margin - 22;
            }
            default -> {
                x = margin;
                y = margin;
            }
        }

        // The push here must stay paired with the pop below; the translate and then the scale mean
        // that panel coordinates are in unscaled units, relative to the corner.
        RenderSystem.enableBlend();
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(x, y, 0.0F);
        graphics.method_51448().method_22905(scale, scale, 1.0F);
        // The thermometer moves down by DOSE_H + GAP only while the dosimeter is drawn; otherwise
        // it takes the top slot.
        int cursor = 0;
        if (doseShown > 0.0) {
            drawDosimeter(graphics, mc.field_1772, rt, (float) doseShown, cursor);
            cursor += DOSE_H + GAP;
        }
        if (tempShown > 0.0) {
            drawThermometer(graphics, mc.field_1772, rt, cfg, (float) tempShown, cursor);
        }
        graphics.method_51448().method_22909();
        // Resets the tint left by icon drawing so later HUD draws are not coloured.
        graphics.method_51422(1F, 1F, 1F, 1F);
        RenderSystem.disableBlend();
    }

    /**
     * Scales the existing alpha byte instead of replacing it; 0xCC (204) at 0.5 becomes 102
     * (0x66).
     */
    private static int alpha(int argb, float alpha) {
        int a = (argb >>> 24) & 0xFF;
        return (argb & 0xFFFFFF) | (Math.round(a * alpha) << 24);
    }

    private static void panel(class_332 g, int top, int height, float alpha) {
        // A translucent fill, then one-unit lines along the top, bottom, left and right edges.
        g.method_25294(0, top, PANEL_W, top + height, alpha(0xCC0E120C, alpha));
        g.method_25294(0, top, PANEL_W, top + 1, alpha(0xFF4C5E40, alpha)); // chrome hairline
        g.method_25294(0, top + height - 1, PANEL_W, top + height, alpha(0xFF1E261A, alpha));
        g.method_25294(0, top, 1, top + height, alpha(0xFF3A4A30, alpha));
        g.method_25294(PANEL_W - 1, top, PANEL_W, top + height, alpha(0xFF1E261A, alpha));
    }

    /**
     * Four bands with bounds 0.5, 100 and 10000; a rate exactly on a bound falls into the higher
     * band.
     */
    private static int doseColor(double usvPerHour) {
        if (usvPerHour < 0.5) return 0xFF7CE060;      // background
        if (usvPerHour < 100) return 0xFFC8E050;      // notable
        if (usvPerHour < 10000) return 0xFFF0A030;    // hazard
        return 0xFFFF4A38;                            // emergency
    }

    private static void drawDosimeter(class_332 g, class_327 font, TwilightRuntime rt, float alpha, int top) {
        panel(g, top, DOSE_H, alpha);
        double rate = rt.doseRate();
        int color = alpha(doseColor(rate), alpha);
        // Tints the icon with the band colour taken after alpha scaling, and passes the fade as
        // the shader alpha as well.
        g.method_51422((color >> 16 & 0xFF) / 255F, (color >> 8 & 0xFF) / 255F, (color & 0xFF) / 255F, alpha);
        g.method_25290(TREFOIL, 5, top + 6, 0.0F, 0.0F, 22, 22, 22, 22);
        g.method_51422(1F, 1F, 1F, 1F);

        g.method_51433(font, Radiation.formatDoseRate(rate), 33, top + 5, color, false);
        double sv = rt.dose().totalSv();
        // Totals below 1 are shown in thousandths; 0.0042 prints as "4.2 mSv".
        String total = sv >= 1 ? String.format("%.2f Sv", sv) : String.format("%.1f mSv", sv * 1000);
        g.method_51433(font, "TOTAL " + total, 33, top + 16, alpha(0xFF8FA07C, alpha), false);
        // Ten-segment logarithmic scale, 0.1 uSv/h floor to 1 Sv/h top.
        double frac = MathUtil.saturate(Math.log10(Math.max(rate, 0.1) / 0.1) / 7D);
        int lit = (int) Math.ceil(frac * 10);
        for (int i = 0; i < 10; i++) {
            int sx = 33 + i * 7;
            int sy = top + 27;
            boolean on = i < lit;
            // Segment colour depends on position only: the first five are green, the next three
            // amber and the last two red, lit or dimmed by lit.
            int col = i < 5 ? 0xFF7CE060 : i < 8 ? 0xFFF0A030 : 0xFFFF4A38;
            g.method_25294(sx, sy, sx + 5, sy + 4, alpha(on ? col : 0xFF263020, alpha));
        }
    }

    private static void drawThermometer(class_332 g, class_327 font, TwilightRuntime rt,
            TwilightConfig cfg, float alpha, int top) {
        panel(g, top, TEMP_H, alpha);
        double air = rt.ambientC();
        double feels = rt.apparentC();
        boolean f = cfg.fahrenheit;
        double shownAir = f ? ThermalPhysics.toFahrenheit(air) : air;
        double shownFeels = f ? ThermalPhysics.toFahrenheit(feels) : feels;
        String unit = f ? "\u00B0F" : "\u00B0C";

        // The colour bands test the Celsius feels-like value, so they do not shift when Fahrenheit
        // is chosen.
        int color = alpha(feels < -20 ? 0xFFFF7A6A : feels < 0 ? 0xFF8FD8FF : 0xFFC8E8C0, alpha);
        g.method_51422(0.7F, 0.9F, 1F, alpha);
        g.method_25290(SNOWFLAKE, 5, top + 4, 0.0F, 0.0F, 16, 16, 16, 16);
        g.method_51422(1F, 1F, 1F, 1F);

        g.method_51433(font, signed(shownAir, 1) + unit, 27, top + 4, color, false);
        // The FEELS line appears only when feels-like and air differ by at least one degree
        // Celsius, even when Fahrenheit is shown.
        if (Math.abs(feels - air) >= 1.0) {
            g.method_51433(font, "FEELS " + signed(shownFeels, 0) + unit,
                    27, top + 14, alpha(0xFF8FA07C, alpha), false);
        }
    }

    /**
     * Rounds first, then formats; a value such as -0.04 at one decimal rounds to -0.0, which
     * equals 0 and is replaced by positive zero before formatting.
     */
    private static String signed(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        double rounded = Math.round(value * scale) / scale;
        if (rounded == 0) rounded = 0; // no "-0.0" glitches
        return String.format("%." + decimals + "f", rounded);
    }
}
