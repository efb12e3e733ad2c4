/*
 * Draws sky overlays on a dome of radius 120 around the camera, built from the ELEVATIONS rings
 * and 40 azimuth segments. The layers are a soot-tinted veil, strike visuals from StrikeRenderer
 * with a low haze band, and an additive horizon glow. render checks config, runtime, level and
 * camera state, then switches off depth writes and culling and turns on blending. It draws the
 * enabled layers in that order, so haze and glow land over the veil, and then restores the state.
 * vertex places dome points by ring and segment index, and drawGlow sums per-vertex colours from
 * the Glow list built by glowSources.
 */
package dev.ixvonor.client.render;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.state.TwilightRuntime;
import dev.ixvonor.core.MathUtil;
import dev.ixvonor.core.Noise;
import dev.ixvonor.core.StrikeFrame;
import dev.ixvonor.core.WinterSnapshot;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5294;
import net.minecraft.class_5636;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_758;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

/**
 * Sky overlays drawn after vanilla's sky. Order:
 *
 * 1. SOOT VEIL: a dome tinted with the veil colour, denser near the horizon.
 * 2. STRIKES: the strike visuals ({@link StrikeRenderer}) plus a low horizon haze.
 * 3. FIRE GLOW: additive glow from fires and strikes along the horizon.
 */
@Environment(EnvType.CLIENT)
public final class SkyRenderer {
  /**
   * Dome radius; the haze band sits just inside it at 117.6.
   */
  private static final float RADIUS = 120.0f;
  private static final int SEGMENTS = 40;
  /**
   * Elevation rings (degrees) from below the horizon up to the zenith, with finer steps
   * near the horizon.
   */
  private static final float[] ELEVATIONS = {
    -14.0f, -7.0f, -2.0f, 0.0f, 2.0f, 4.0f, 7.0f, 11.0f, 16.0f, 23.0f, 32.0f, 44.0f, 58.0f, 74.0f, 90.0f
  };

  private SkyRenderer() {}

  public static void render(Matrix4f modelView, float partialTick, class_4184 camera) {
    final TwilightConfig cfg = TwilightConfig.get();
    final TwilightRuntime rt = TwilightRuntime.get();
    // Shader-safe mode leaves the sky untouched.
    if (!cfg.enabled || cfg.shaderSafeMode || !rt.hasScenario()) return;

    final class_310 mc = class_310.method_1551();
    final class_638 level = mc.field_1687;
    if (level == null) return;
    // Only one sky effect type is handled; any other leaves the sky untouched.
    if (level.method_28103().method_29992() != class_5294.class_5401.field_25640) return;
    // Skip while the camera is submerged.
    if (camera.method_19334() != class_5636.field_27888) return;

    // The model-view matrix is pushed onto a fresh pose stack, and its top matrix transforms every
    // dome vertex.
    final class_4587 ps = new class_4587();
    ps.method_34425(modelView);
    final Matrix4f pose = ps.method_23760().method_23761();

    // Depth writes are off so the translucent dome hides nothing drawn later; culling is off
    // because the dome is seen from inside.
    RenderSystem.depthMask(false);
    RenderSystem.enableBlend();
    RenderSystem.defaultBlendFunc();
    RenderSystem.disableCull();
    class_758.method_23792();
    RenderSystem.setShaderColor(1, 1, 1, 1);

    // 1) Soot veil.
    if (cfg.sootVeil) drawVeil(pose, partialTick, level, camera, rt);
    // 2) Strikes and horizon haze.
    if (cfg.strikeEffects) {
      StrikeRenderer.draw(modelView, partialTick, level, camera, rt);
      // Haze is drawn only while a strike is visible, on top of the strike visuals.
      if (rt.strikeVisible()) drawHaze(pose);
    }
    // 3) Fire glow.
    if (cfg.sootVeil) drawGlow(pose, partialTick, level, camera, rt);

    // Restores the state switched at the top: culling on, default blending, blend off, depth
    // writes on and a white shader colour.
    RenderSystem.enableCull();
    RenderSystem.defaultBlendFunc();
    RenderSystem.disableBlend();
    RenderSystem.depthMask(true);
    RenderSystem.setShaderColor(1, 1, 1, 1);
  }

  /**
   * Daylight weight in 0..1. The level's value for pt, taken as a fraction of a full turn, is
   * transformed, doubled, offset by 0.5 and saturated, so a transformed value of 0.25 or more
   * gives 1 and -0.25 or less gives 0.
   */
  private static float day(class_638 level, float pt) {
    return (float) MathUtil.saturate(class_3532.method_15362(level.method_30274(pt) * (float) (Math.PI * 2)) * 2.0f + 0.5f);
  }

  /** Emits the dome vertex at elevation ring {@code ring} and azimuth segment {@code seg}. */
  private static void vertex(class_287 buf, Matrix4f pose, int ring, int seg,
                             float r, float g, float b, float a) {
    // Azimuth 0 points toward -z and 90° (seg 10) toward +x. seg == SEGMENTS wraps to 360°, the
    // same spot as seg 0, which closes the seam. Ring 0 at -14° gives y = 120 × sin(-14°) ≈ -29.0.
    final double el = Math.toRadians(ELEVATIONS[ring]);
    final double az = (seg / (double) SEGMENTS) * Math.PI * 2.0;
    final float x = (float) (RADIUS * Math.cos(el) * Math.sin(az));
    final float y = (float) (RADIUS * Math.sin(el));
    final float z = (float) (-RADIUS * Math.cos(el) * Math.cos(az));
    buf.method_22918(pose, x, y, z).method_22915(r, g, b, a);
  }

  private static void drawVeil(Matrix4f pose, float pt, class_638 level, class_4184 camera, TwilightRuntime rt) {
    final double soot = rt.soot();
    // Below 0.01 soot the veil is skipped entirely.
    if (soot < 0.01) return;
    final float[] veil = Atmosphere.veilColor(day(level, pt));
    final float r = veil[0];
    final float g = veil[1];
    final float b = veil[2];
    RenderSystem.setShader(class_757::method_34540);
    final class_287 buf = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
    // Each quad joins two adjacent rings over one segment; both lower vertices use a0 and both
    // upper ones a1, so veil alpha varies only with elevation.
    for (int ring = 0; ring < ELEVATIONS.length - 1; ring++) {
      final float a0 = veilAlpha(ELEVATIONS[ring], soot);
      final float a1 = veilAlpha(ELEVATIONS[ring + 1], soot);
      for (int seg = 0; seg < SEGMENTS; seg++) {
        vertex(buf, pose, ring, seg, r, g, b, a0);
        vertex(buf, pose, ring, seg + 1, r, g, b, a0);
        vertex(buf, pose, ring + 1, seg + 1, r, g, b, a1);
        vertex(buf, pose, ring + 1, seg, r, g, b, a1);
      }
    }
    // The mesh is drawn only if the builder produced one.
    final class_9801 mesh = buf.method_60794();
    if (mesh != null) class_286.method_43433(mesh);
  }

  /** Elevation rings (degrees) of the low horizon haze band. */
  private static final float[] HAZE_ELEVATIONS = {
    -40.0f, -12.0f, -4.0f, -1.0f, 0.0f, 1.0f, 2.0f, 3.2f, 4.5f, 6.0f
  };

  private static void drawHaze(Matrix4f pose) {
    // Haze takes the last fog colour from Atmosphere and sets its own blend, cull and shader
    // state.
    final float[] fog = Atmosphere.lastFog();
    RenderSystem.enableBlend();
    RenderSystem.defaultBlendFunc();
    RenderSystem.disableCull();
    RenderSystem.setShader(class_757::method_34540);
    final class_287 buf = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
    for (int ring = 0; ring < HAZE_ELEVATIONS.length - 1; ring++) {
      final float a0 = hazeAlpha(HAZE_ELEVATIONS[ring]);
      final float a1 = hazeAlpha(HAZE_ELEVATIONS[ring + 1]);
      for (int seg = 0; seg < SEGMENTS; seg++) {
        hazeVertex(buf, pose, ring, seg, fog, a0);
        hazeVertex(buf, pose, ring, seg + 1, fog, a0);
        hazeVertex(buf, pose, ring + 1, seg + 1, fog, a1);
        hazeVertex(buf, pose, ring + 1, seg, fog, a1);
      }
    }
    final class_9801 mesh = buf.method_60794();
    if (mesh != null) class_286.method_43433(mesh);
  }

  /** Opaque at and below the horizon, fading out by 6° of elevation. */
  private static float hazeAlpha(float elevationDeg) {
    // Rings at or below the horizon are fully opaque, so the band from -40° to 0° is solid.
    if (elevationDeg <= 0.0f) return 1.0f;
    return 1.0f - (float) MathUtil.smoothstep(0.0, 6.0, elevationDeg);
  }

  private static void hazeVertex(class_287 buf, Matrix4f pose, int ring, int seg,
                                 float[] fog, float a) {
    final double el = Math.toRadians(HAZE_ELEVATIONS[ring]);
    final double az = (seg / (double) SEGMENTS) * Math.PI * 2.0;
    final double rad = 117.6; // just inside the veil dome
    final float x = (float) (rad * Math.cos(el) * Math.sin(az));
    final float y = (float) (rad * Math.sin(el));
    final float z = (float) (-rad * Math.cos(el) * Math.cos(az));
    // Fog channels are capped at 1.0; the dome vertex colour uses them as given otherwise.
    buf.method_22918(pose, x, y, z).method_22915(
        Math.min(fog[0], 1.0f), Math.min(fog[1], 1.0f), Math.min(fog[2], 1.0f), a);
  }

  /**
   * Alpha is soot × (0.97 − 0.15 × up), where up is elevation / 70° saturated. With soot 0.5 that
   * gives 0.485 at and below the horizon, 0.438 at 44° and 0.41 from 70° to the zenith.
   */
  private static float veilAlpha(float elevationDeg, double soot) {
    // Thick atmospheric path near the horizon, thinning toward the zenith.
    final float up = (float) MathUtil.saturate(elevationDeg / 70.0);
    return (float) (soot * (0.97 - 0.15 * up));
  }

  /** A glow source on the sky dome: azimuth, angular width, strength and colour. */
  @Environment(EnvType.CLIENT)
  private record Glow(double azimuthDeg, double sigmaDeg, double strength, float r, float g, float b) {}

  /**
   * While a strike is visible, adds a fire/afterglow glow and a flash glow toward ground zero,
   * plus one glow per started distant strike. Any fire above 0.02 adds a wide ambient glow. fire
   * is the snapshot's fire scaled by the configured intensity.
   */
  private static List<Glow> glowSources(float pt, class_4184 camera, TwilightRuntime rt) {
    final List<Glow> list = new ArrayList<>();
    final WinterSnapshot snap = rt.snapshot();
    final double intensity = TwilightConfig.get().intensity;
    final double fire = snap.fire() * intensity;
    final double t = rt.strikeTime(pt);
    final class_243 cam = camera.method_19326();
    if (rt.strikeVisible()) {
      final StrikeFrame frame =
          (Double.isNaN(t) || t < 0)
              ? null
              : rt.sequence().at(Math.min(t, rt.sequence().durationSeconds()));
      final class_243 groundZeroPos = rt.groundZero();
      // atan2(dx, -dz) matches vertex, where azimuth 0 is -z and 90° is +x, so the glow centres on
      // ground zero's direction.
      final double az =
          Math.toDegrees(
              Math.atan2(groundZeroPos.field_1352 - cam.field_1352, -(groundZeroPos.field_1350 - cam.field_1350)));
      final double dist = Math.hypot(groundZeroPos.field_1352 - cam.field_1352, groundZeroPos.field_1350 - cam.field_1350);
      // The width narrows with distance: 1500 or closer gives 14 + 40 = 54°, 6000 gives 24° and
      // 30000 gives 16°.
      final double sigma = MathUtil.clamp(14.0 + 60000.0 / Math.max(dist, 1500.0), 12.0, 60.0);
      double strength = fire * 0.85;
      // Afterglow is sampled with t capped at the duration, so it holds its last value; the glow
      // takes the larger of scaled fire and afterglow.
      if (frame != null) strength = Math.max(strength, frame.afterglow() * 0.9);
      if (strength > 0.01) list.add(new Glow(az, sigma, strength, 1.0f, 0.43f, 0.11f));
      if (frame != null && frame.flash() > 0.02) {
        // Wider, near-white glow for the flash.
        list.add(new Glow(az, sigma * 1.3, frame.flash(), 1.0f, 0.92f, 0.75f));
      }
      for (final TwilightRuntime.DistantInstance instance : rt.distant()) {
        // Each distant strike runs on its own clock, offset by its start time, and is skipped
        // before it starts.
        final double td = t - instance.strike.startOffsetSeconds();
        if (td < 0.0) continue;
        final StrikeFrame distantFrame =
            instance.sequence.at(Math.min(td, instance.sequence.durationSeconds()));
        final double daz =
            Math.toDegrees(
                Math.atan2(instance.strike.x() - cam.field_1352, -(instance.strike.z() - cam.field_1350)));
        // A distant glow takes the largest of its flash, its afterglow and 30% of the local fire,
        // at a fixed 18° width.
        final double glow =
            Math.max(distantFrame.flash() * 0.9, Math.max(distantFrame.afterglow() * 0.8, fire * 0.3));
        if (glow > 0.01) list.add(new Glow(daz, 18.0, glow, 1.0f, 0.46f, 0.14f));
      }
    }
    // At 400° width the lateral falloff stays at or above about 0.90 even 180° away (exp(-0.5 ×
    // 0.45²)), so this source lights the whole horizon almost evenly.
    if (fire > 0.02) list.add(new Glow(0.0, 400.0, fire * 0.1, 0.9f, 0.38f, 0.1f));
    return list;
  }

  private static void drawGlow(
      Matrix4f pose, float pt, class_638 level, class_4184 camera, TwilightRuntime rt) {
    final List<Glow> sources = glowSources(pt, camera, rt);
    if (sources.isEmpty()) return;
    final float day = day(level, pt);
    // Dimmer by day, never fully hidden.
    final float visibility = 0.35f + 0.65f * (1.0f - day);
    // Flicker clock: the level's counter plus pt, scaled by 0.05.
    final double timeSec = (level.method_8510() + pt) * 0.05;

    RenderSystem.enableBlend();
    RenderSystem.disableCull();
    // ONE/ONE blending adds the glow colours onto what is already drawn, so vertex alpha has no
    // effect and overlapping sources brighten.
    RenderSystem.blendFunc(GlStateManager.class_4535.ONE, GlStateManager.class_4534.ONE);
    RenderSystem.setShader(class_757::method_34540);
    final class_287 buf = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);

    // Colour per ring × meridian, summed over all glow sources.
    final float[][] cr = new float[ELEVATIONS.length][SEGMENTS + 1];
    final float[][] cg = new float[ELEVATIONS.length][SEGMENTS + 1];
    final float[][] cb = new float[ELEVATIONS.length][SEGMENTS + 1];
    for (int ring = 0; ring < ELEVATIONS.length; ring++) {
      for (int seg = 0; seg <= SEGMENTS; seg++) {
        final double az = (seg / (double) SEGMENTS) * 360.0;
        double r = 0.0;
        double g = 0.0;
        double b = 0.0;
        for (final Glow src : sources) {
          // The lateral falloff is a Gaussian in the wrapped angular distance to the source, with
          // sigmaDeg as its width.
          final double d = Math.abs(MathUtil.wrapDegrees(az - src.azimuthDeg));
          final double lateral = Math.exp(-0.5 * (d / src.sigmaDeg) * (d / src.sigmaDeg));
          // Rings below the horizon use elevation 0, so their vertical term is 1 and only the
          // below fade dims them. The scale height runs from 5° at strength 0 to 19° at strength
          // 1, where a 19° ring keeps e^-1 ≈ 0.37 of the glow.
          final double elevation = Math.max(ELEVATIONS[ring], 0.0f);
          // Strength-dependent scale height: weak sources stay a horizon band;
          // strong sources climb higher.
          final double vertical =
              Math.exp(-elevation / (5.0 + 14.0 * MathUtil.saturate(src.strength)));
          // Flicker varies with time and azimuth: 0.9 plus a sine of amplitude 0.1 and seeded
          // value noise weighted 0.06.
          final double flicker =
              0.9
                  + 0.1 * Math.sin(timeSec * 9.0 + az * 0.09)
                  + 0.06 * Noise.value1(77L, timeSec * 3.0 + az * 0.05);
          // Strength is saturated here, so a source above 1 adds no more than one at strength 1.
          final double k = MathUtil.saturate(src.strength) * lateral * vertical * flicker * visibility;
          r += k * src.r;
          g += k * src.g;
          b += k * src.b;
        }
        // Fade out below the horizon over 5°.
        final double below = ELEVATIONS[ring] < 0.0f
            ? Math.pow(MathUtil.smoothstep(-5.0, 0.0, ELEVATIONS[ring]), 2.0) : 1.0;
        // Each channel is capped at 1.0 after the below-horizon fade.
        cr[ring][seg] = (float) Math.min(r * below, 1.0);
        cg[ring][seg] = (float) Math.min(g * below, 1.0);
        cb[ring][seg] = (float) Math.min(b * below, 1.0);
      }
    }
    // Each quad takes its four precomputed corner colours, so colour blends smoothly across the
    // dome; alpha is fixed at 1.0.
    for (int ring = 0; ring < ELEVATIONS.length - 1; ring++) {
      for (int seg = 0; seg < SEGMENTS; seg++) {
        vertex(buf, pose, ring, seg, cr[ring][seg], cg[ring][seg], cb[ring][seg], 1.0f);
        vertex(buf, pose, ring, seg + 1, cr[ring][seg + 1], cg[ring][seg + 1], cb[ring][seg + 1], 1.0f);
        vertex(buf, pose, ring + 1, seg + 1, cr[ring + 1][seg + 1], cg[ring + 1][seg + 1],
            cb[ring + 1][seg + 1], 1.0f);
        vertex(buf, pose, ring + 1, seg, cr[ring + 1][seg], cg[ring + 1][seg], cb[ring + 1][seg], 1.0f);
      }
    }
    final class_9801 mesh = buf.method_60794();
    if (mesh != null) class_286.method_43433(mesh);
    // Back to normal alpha blending after the additive pass.
    RenderSystem.defaultBlendFunc();
  }
}
