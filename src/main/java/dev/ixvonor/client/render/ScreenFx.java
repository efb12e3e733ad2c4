/*
 * Draws full-screen overlays for the sky dimension and computes camera-shake offsets from the
 * active strike sequence, reading settings from TwilightConfig and live state from
 * TwilightRuntime. render layers a heat tint and flash, a frost texture, and a pulsing radiation
 * vignette with noise. The flash, frost and sickness strengths are eased across frames in static
 * fields, so they carry over from one render call to the next. Texture overlays go through
 * overlay, which tints, draws and resets the shader colour.
 */
package dev.ixvonor.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ixvonor.TwilightMod;
import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.state.TwilightRuntime;
import dev.ixvonor.core.MathUtil;
import dev.ixvonor.core.Radiation;
import dev.ixvonor.core.StrikeSequence;
import dev.ixvonor.core.ThermalPhysics;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Screen-space effects: camera shake, thermal flash and the sky-dimension
 * vignette / frost / radiation overlays.
 */
@Environment(EnvType.CLIENT)
public final class ScreenFx {
  private static final class_2960 FROST = TwilightMod.id("textures/gui/frost.png");
  private static final class_2960 VIGNETTE = TwilightMod.id("textures/gui/vignette.png");
  private static final class_2960 NOISE = TwilightMod.id("textures/gui/noise.png");

  /**
   * Eased strengths kept between frames: frost and sickness close a fraction of the gap each call,
   * and the flash lags only while rising in reduced-flashing mode.
   */
  private static double frostShown = 0.0;
  private static double sickShown = 0.0;
  private static double flashShown = 0.0;

  private ScreenFx() {}

  /** Camera shake yaw/pitch offsets for the current strike, or null. */
  public static float[] cameraShake(float partialTick) {
    final TwilightConfig cfg = TwilightConfig.get();
    final TwilightRuntime rt = TwilightRuntime.get();
    // Null means no shake: it is returned when effects are off, when no strike is visible or there
    // is no sequence, and below for an invalid time or a tiny amplitude.
    if (!cfg.enabled || cfg.cameraShake <= 0 || !rt.strikeVisible() || rt.sequence() == null) return null;
    final double t = rt.strikeTime(partialTick);
    if (Double.isNaN(t) || t < 0) return null;
    final StrikeSequence seq = rt.sequence();
    // Shake strength is sampled by time since arrival, while the oscillation below runs on the
    // absolute strike time t.
    final double since = t - seq.arrivalSeconds();
    // Reduced flashing scales the amplitude to 60%: shakeAt 0.5 with cameraShake 1.0 gives 0.3
    // instead of 0.5.
    double amp = seq.shakeAt(since) * cfg.cameraShake * (cfg.reducedFlashing ? 0.6 : 1.0);
    if (amp < 0.004) return null;
    // Two unrelated sine frequencies give an irregular wobble; yaw peaks near amp × 4.8 (3.2 ×
    // 1.5) and pitch at amp × 2.4.
    final float yaw = (float) (amp * 3.2 * (Math.sin(t * 43.0) + 0.5 * Math.sin(t * 71.0)));
    final float pitch = (float) (amp * 2.4 * Math.sin(t * 37.0 + 1.3));
    return new float[]{yaw, pitch};
  }

  public static void render(class_332 graphics, class_9779 delta) {
    final TwilightConfig cfg = TwilightConfig.get();
    final class_310 mc = class_310.method_1551();
    final TwilightRuntime rt = TwilightRuntime.get();
    // Nothing is drawn and no eased value is updated unless effects are enabled, a level and
    // player exist and the runtime reports the sky dimension.
    if (!cfg.enabled || mc.field_1687 == null || mc.field_1724 == null || !rt.skyDimension()) return;

    final int w = graphics.method_51421();
    final int h = graphics.method_51443();
    final float pt = delta.method_60637(false);
    RenderSystem.enableBlend();
    RenderSystem.defaultBlendFunc();
    RenderSystem.disableDepthTest();

    // ---- thermal flash ----
    double heat = 0.0;
    double target = 0.0;
    if (cfg.strikeEffects && rt.strikeVisible() && rt.sequence() != null) {
      final double t = rt.strikeTime(pt);
      if (!Double.isNaN(t) && t >= 0) {
        final StrikeSequence seq = rt.sequence();
        if (cfg.reducedFlashing) {
          // Softened, capped flash brightness.
          target = Math.min(seq.flashAt(t, false), 1.0) * 0.62;
        } else {
          target = seq.flashAt(t, true);
        }
        // Heat is sampled with t capped at the duration, so it holds the last frame's value after
        // the strike ends; reduced flashing cuts it to 70%.
        heat = seq.at(Math.min(t, seq.durationSeconds())).heat() * (cfg.reducedFlashing ? 0.7 : 1.0);
      }
    }
    // With reduced flashing only a rising flash is rate-limited, at 4 per second: with dt 0.05 s
    // it climbs at most 0.2 per call, taking five calls to reach 1.0. Falling, or any change
    // without reduced flashing, snaps to the target.
    final double dt = Math.max(delta.method_60638(), 0.01) * 0.05; // seconds
    // Softer ramp so the flash never strobes
    if (cfg.reducedFlashing && target > flashShown) flashShown = Math.min(target, flashShown + 4.0 * dt);
    else flashShown = target;

    if (heat > 0.02) {
      // Heat above 0.02 adds an orange vignette at 90% of the heat plus a flat orange wash at 18%.
      overlay(graphics, VIGNETTE, w, h, 1.0f, 0.45f, 0.1f, (float) (heat * 0.9));
      graphics.method_25294(0, 0, w, h, argb((float) (heat * 0.18), 1.0f, 0.5f, 0.15f));
    }
    if (flashShown > 0.01) {
      graphics.method_25294(0, 0, w, h, argb((float) Math.min(flashShown, 1.0), 1.0f, 0.97f, 0.92f));
    }

    // ---- frost ----
    if (cfg.frostOverlay) {
      final double level = ThermalPhysics.frostLevel(rt.apparentC());
      // Easing scales with the frame delta, floored at 0.2. With delta 1, frost rising from 0
      // toward 1.0 gains 0.003 per call, while thawing closes 0.02 of the gap.
      final double rate = (level > frostShown) ? 0.003 : 0.02; // slow build, fast thaw
      frostShown += (level - frostShown) * rate * Math.max(delta.method_60638(), 0.2);
      if (frostShown > 0.04) {
        // Overlay alpha is 45% of the eased frost, capped at 0.36, which is reached once
        // frostShown hits 0.8.
        overlay(graphics, FROST, w, h, 0.85f, 0.93f, 1.0f, (float) Math.min(0.36, frostShown * 0.45));
      }
    } else {
      // Turning the overlay off resets frost, so it builds again from zero when it is turned back
      // on.
      frostShown = 0.0;
    }

    // ---- radiation sickness ----
    final int stage = Radiation.sicknessStage(rt.dose().effectiveSv());
    // The stage maps to a target of stage/5, so stage 5 means full strength.
    final double sickTarget = stage / 5.0;
    sickShown += (sickTarget - sickShown) * 0.02 * Math.max(delta.method_60638(), 0.2);
    if (sickShown > 0.03) {
      // The pulse follows wall-clock time, not the frame delta. It swings between 0.3 and 1.0 with
      // a period of about 3.9 s (2π / 1.6).
      final double pulse = 0.65 + 0.35 * Math.sin(System.nanoTime() * 1.0e-9 * 1.6);
      overlay(graphics, VIGNETTE, w, h, 0.25f, 0.6f, 0.2f, (float) (sickShown * 0.8 * pulse));
      overlay(graphics, NOISE, w, h, 0.7f, 0.9f, 0.7f, (float) (sickShown * 0.12));
    }

    // Return to a white tint, depth test on and blending off for whatever is drawn next.
    graphics.method_51422(1f, 1f, 1f, 1f);
    RenderSystem.enableDepthTest();
    RenderSystem.disableBlend();
  }

  private static void overlay(class_332 g, class_2960 tex, int w, int h, float r, float gg, float b, float a) {
    // FROST is matched by reference and drawn as a 512-pixel square texture; every other texture
    // is drawn as 256.
    final int size = tex == FROST ? 512 : 256;
    g.method_51422(r, gg, b, MathUtil.clamp(a, 0f, 1f));
    g.method_25293(tex, 0, 0, w, h, 0.0f, 0.0f, size, size, size, size);
    g.method_51422(1f, 1f, 1f, 1f);
  }

  private static int argb(float a, float r, float g, float b) {
    // Packs the colour as 0xAARRGGBB. Only alpha is clamped, so r, g and b must already be in
    // 0..1: argb(0.5, 1, 0.5, 0.15) gives alpha 127, red 255, green 127, blue 38.
    return ((int) (MathUtil.clamp(a, 0f, 1f) * 255f) << 24)
        | ((int) (r * 255f) << 16) | ((int) (g * 255f) << 8) | (int) (b * 255f);
  }
}
