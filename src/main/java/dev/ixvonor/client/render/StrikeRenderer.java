package dev.ixvonor.client.render;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.ixvonor.TwilightMod;
import dev.ixvonor.client.TwilightClient;
import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.state.TwilightRuntime;
import dev.ixvonor.core.MathUtil;
import dev.ixvonor.core.Noise;
import dev.ixvonor.core.ScenarioSpec;
import dev.ixvonor.core.StrikeFrame;
import dev.ixvonor.core.StrikeSequence;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

/**
 * The nuclear bomb effect, built as real geometry (not fixed-size sprites):
 * quad grids for the stem column, mushroom cap, condensation dome, fireball
 * shell and haze skirt; noise displacement that animates over time; vertex
 * lighting (sky ambient + game sun direction + aerial perspective); additive
 * billboard glare and a missile trail before detonation; and a shockwave band
 * surface at the current shock radius.
 *
 * Geometry is emitted relative to the camera (model matrix translated by the
 * scaled camera offset) so vertex coordinates stay small.
 */
@Environment(EnvType.CLIENT)
final class StrikeRenderer {

    private static final class_2960 CLOUD =
            TwilightMod.id("textures/environment/cloud_puff.png");
    private static final class_2960 GLOW =
            TwilightMod.id("textures/environment/glow.png");

    private static final Grid GRID = new Grid();
    private static final boolean DEBUG = Boolean.getBoolean("ixvonor.debugstrike");

    private StrikeRenderer() {}

    /** Per-draw environment for vertex shading. */
    @Environment(EnvType.CLIENT)
    private static final class Lighting {
        float sunX, sunY;   // game sun direction
        float day;          // day factor 0 night .. 1 noon
        float hazeR, hazeG, hazeB; // aerial-perspective (fog) colour
        float haze;         // 0..1 scatter toward the fog colour
        float emissive;
        float fireX, fireY, fireRadius, fireHeat;
    }

    static void draw(Matrix4f view, float partialTick, class_638 level, class_4184 camera,
                     TwilightRuntime rt) {
        TwilightConfig cfg = TwilightConfig.get();
        double t = rt.strikeTime(partialTick);
        // NaN strike time or a missing sequence means no strike is active, and nothing is drawn.
        if (Double.isNaN(t) || rt.sequence() == null) return;
        ScenarioSpec spec = rt.spec();
        double days = rt.daysSince();

        // Main strike.
        drawOne(view, partialTick, level, camera, rt, rt.groundZero(), rt.sequence(),
                t, days, spec, cfg, true);

        // Distant strikes that have already burst, drawn at their own points.
        for (TwilightRuntime.DistantInstance d : rt.distant()) {
            // Each distant strike runs on its own clock offset from the main one; negative means
            // it has not burst yet, so it is skipped, which also means distant strikes never show
            // a missile.
            double td = t - d.strike.startOffsetSeconds();
            if (td < 0) continue;
            class_243 gz = new class_243(d.strike.x(),
                    rt.groundZero().field_1351 /* same base level as the main strike */, d.strike.z());
            // The offset is in seconds, and dividing by 1,200, the seconds in a 24,000-tick game
            // day, converts it to days on the same scale as daysSince, so a distant strike lingers
            // and fades on its own schedule.
            drawOne(view, partialTick, level, camera, rt, gz, d.sequence, td,
                    days - d.strike.startOffsetSeconds() / 1_200.0,
                    spec, cfg, false);
        }
    }

    private static void drawOne(Matrix4f view, float pt, class_638 level, class_4184 camera,
                                TwilightRuntime rt, class_243 gz, StrikeSequence seq, double t,
                                double days, ScenarioSpec spec, TwilightConfig cfg, boolean main) {
        // camLX/Y/Z are static fields shared by every draw helper, so they must be set here before
        // any shading or glare; each drawOne call overwrites them for its own cloud.
        class_243 cam = camera.method_19326();
        double dx = gz.field_1352 - cam.field_1352, dy = gz.field_1351 - cam.field_1351,
                dz = gz.field_1350 - cam.field_1350;
        // Horizontal distance is floored at 50 so the aerial-perspective haze and glare size never
        // collapse to zero when standing at ground zero.
        double dist = Math.max(Math.hypot(dx, dz), 50.0);
        double top = seq.cloudTopHeightM();
        double capR = seq.cloudCapRadiusM();

        double rFB = seq.fireballRadiusM();

        // Shrink the whole cloud when far off so it stays within a fixed range
        // of the camera.
        double extent = Math.max(dist + capR * 1.6 + top, 500.0);
        // Uniform shrink factor: with a cloud at 20 km, cap 3 km and top 15 km, extent is about
        // 39.8 km and s is about 0.0033, so the whole scene fits within roughly 130 blocks of the
        // camera. Nearby clouds keep s = 1.
        float s = (float) Math.min(1.0, 130.0 / extent);
        Matrix4f m = new Matrix4f(view)
                .translate((float) (dx * s), (float) (dy * s), (float) (dz * s))
                .scale(s);

        // Vertex positions are stored in LOCAL draw space (origin at ground
        // zero), so shading works with the raw camera offset from the cloud.
        float lcx = -(float) dx, lcy = -(float) dy, lcz = -(float) dz;
        camLX = lcx; camLY = lcy; camLZ = lcz;
        Lighting light = lighting(level, camera, pt, dist, rt);

        // Fade and spread after the life ends.
        boolean linger = t >= seq.durationSeconds();
        double fireEndDays = spec.timeScale().firestormEndDays;
        double lingerAlpha = linger
                ? 1.0 - MathUtil.smoothstep(0.4 * fireEndDays, 1.6 * fireEndDays, days) : 1.0;
        double extraSpread = linger
                ? 1.0 + 0.9 * MathUtil.smoothstep(0.0, 1.2 * fireEndDays, days) : 1.0;

        if (DEBUG && main && (level.method_8510() % 40 == 0)) {
            TwilightClient.LOGGER.info("strike draw: t={} days={} lingerAlpha={} dist={} " +
                    "scale={} top={} cap={}", String.format("%.1f", t),
                    String.format("%.3f", days), String.format("%.2f", lingerAlpha),
                    (int) dist, s, (int) top, (int) capR);
        }

        // Translucent, double-sided and depth-read-only: cull is off because the noisy shells are
        // seen from both sides, and depth writes are off so overlapping shells do not clip each
        // other.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);

        // Pre-detonation: missile glare + arc trail.
        if (t < 0) {
            if (main) drawMissile(m, lcx, lcy, lcz, seq, spec, t, gz, light, dist);
            return;
        }
        // A fully faded cloud skips all geometry, though the blend, cull and depth state set above
        // stays changed.
        if (lingerAlpha <= 0.01) return;

        // Frames are sampled no later than the end of the sequence, so a lingering cloud keeps its
        // final shape.
        StrikeFrame f = seq.at(Math.min(t, seq.durationSeconds()));
        float alpha = (float) lingerAlpha;
        // Animation time: follows t, but capped by a bound that keeps growing
        // slowly with the days passed, so the turbulence keeps moving.
        float time = (float) Math.min(t,
                seq.durationSeconds() * 2.0 + days * 2000.0);
        double stemTop = top * f.stemRise() * 0.8;
        double capY = top * f.stemRise() * 0.86;
        double capSize = capR * f.capSpread() * extraSpread;

        if (cfg.strikeEffects) {
        // Condensation cloud around the fireball.
        if (f.condensation() > 0.02) {
            drawDome(m, rFB * (1.6 + 1.2 * f.fireball()),
                    (float) (f.condensation() * 0.55), light, time, spec.seed());
        }

        // Haze skirt at the growing cloud base.
        if (f.skirt() > 0.02) {
            drawSkirt(m, rFB, f, light, alpha, time, spec.seed());
        }

        // Stem column (geometric, turbulent).
        if (stemTop > 5) {
            drawStem(m, stemTop, Math.max(rFB * 0.5, capR * 0.1),
                    light, alpha, time, spec.seed());
        }

        // Mushroom cap.
        if (capSize > 20 && f.capSpread() > 0.02) {
            drawCap(m, capY, capSize, stemTop, Math.max(rFB * 0.5, capR * 0.1),
                    light, alpha, time, spec.seed());
        }

        // Shockwave band surface, until it reaches the player.
        if (!f.shockArrived() && f.shockRadiusM() > rFB && main) {
            drawShockBand(m, f.shockRadiusM(), dist, light, time);
        }

        // Fireball shell + glare while hot.
        if (f.fireballHeat() > 0.03) {
            // The fireball's centre starts near the ground and climbs toward
            // the cap height over the first ~22 s.
            double fbCenter = MathUtil.lerp(rFB * 0.9, capY,
                    MathUtil.smoothstep(0.5, 22.0, t));
            // It also shrinks as it rises, between 3 s and 20 s.
            double fbRadius = rFB * f.fireball()
                    * (1.0 - 0.55 * MathUtil.smoothstep(3.0, 20.0, t));
            drawFireball(m, fbRadius, fbCenter, f.fireballHeat(), light, time, spec.seed());
            // The glare is at least ten fireball radii across, or 7% of the distance, so it stays
            // visible when the cloud is far and scaled down.
            drawGlare(m, lcx, lcy, lcz, 0, (float) fbCenter, 0,
                    (float) Math.max(rFB * 10.0, dist * 0.07),
                    (float) Math.min(1.0, f.flash() + f.fireballHeat() * 0.7));
        }
        }
    }

    // --- Lighting -----------------------------------------------------------

    private static Lighting lighting(class_638 level, class_4184 camera, float pt,
                                     double dist, TwilightRuntime rt) {
        Lighting l = new Lighting();
        float tod = level.method_30274(pt);
        // Time of day 0..1 maps to a full turn, and the sun lies in the X/Y plane, so sunZ is
        // always 0.
        float angle = tod * (float) (Math.PI * 2.0);
        l.sunX = -class_3532.method_15374(angle);
        l.sunY = class_3532.method_15362(angle);
        // The day factor is cos*2+0.5 saturated: full from cos ≥ 0.25, zero at cos ≤ -0.25, which
        // gives a short twilight ramp around the horizon.
        l.day = (float) MathUtil.saturate(class_3532.method_15362(angle) * 2.0f + 0.5f);
        class_243 sky = level.method_23777(camera.method_19326(), pt);
        l.hazeR = (float) sky.field_1352 * 1.15f + 0.04f;
        l.hazeG = (float) sky.field_1351 * 1.15f + 0.035f;
        l.hazeB = (float) sky.field_1350 * 1.15f + 0.03f;
        // Soot cuts visibility by up to 60%. At dist 60 km with no soot, haze is 0.5·(1−e⁻¹) ≈
        // 0.32.
        double vis = 60_000.0 * (1.0 - 0.6 * rt.soot());
        // Washes toward the fog colour with distance, at most halfway; soot
        // shortens the visibility.
        l.haze = (float) (0.5 * (1.0 - Math.exp(-dist / vis)));
        return l;
    }

    // --- Draw plumbing --------------------------------------------------------

    private static void begin(class_2960 texture) {
        RenderSystem.setShader(class_757::method_34543);
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShaderColor(1, 1, 1, 1);
    }

    private static void flush(class_287 buf) {
        class_9801 mesh = buf.method_60794();
        // A buffer with no vertices builds no mesh, and drawing is skipped.
        if (mesh != null) class_286.method_43433(mesh);
    }

    /** Colours the grid from its normals (which must be present). */
    private static void shade(Grid g, Lighting l, float baseR, float baseG, float baseB,
                              float alpha, float fireInside, float topY) {
        for (int i = 0; i <= g.rows; i++) {
            for (int j = 0; j <= g.cols; j++) {
                int k = g.idx(i, j);
                // Face the camera for consistent Lambert.
                float vx = g.x[k] - camLX, vy = g.y[k] - camLY, vz = g.z[k] - camLZ;
                // Normals are flipped toward the camera, so both sides of an open shell light the
                // same way, whichever way the grid winds.
                float side = (g.nx[k] * vx + g.ny[k] * vy + g.nz[k] * vz) > 0 ? -1 : 1;
                // Only the X/Y sun terms count, matching a sun with no Z component.
                float lam = Math.max(0, side * (g.nx[k] * l.sunX + g.ny[k] * l.sunY));
                float lit = lam * l.day;
                float amb = 0.035f + 0.17f * l.day;
                float r = baseR * (amb + 1.0f * lit);
                float gg = baseG * (amb + 0.93f * lit);
                float b = baseB * (amb + 0.84f * lit);
                // Fire glows from inside, strongest low down (hot stem, darker
                // top), keyed on the vertex's own height relative to topY.
                float low = topY <= 0 ? 0 : Math.max(0, 1.0f - g.y[k] / topY);
                float e = fireInside * (0.25f + 0.75f * low);
                r += e * 0.95f;
                gg += e * 0.38f;
                b += e * 0.07f;
                // Aerial perspective.
                r = r * (1 - l.haze) + l.hazeR * l.haze;
                gg = gg * (1 - l.haze) + l.hazeG * l.haze;
                b = b * (1 - l.haze) + l.hazeB * l.haze;
                // Colours are capped at 1.4 rather than 1, which leaves room for the emissive fire
                // glow to brighten past the base colour.
                g.color(i, j, Math.min(r, 1.4f), Math.min(gg, 1.4f), Math.min(b, 1.4f), alpha);
            }
        }
    }

    // --- Geometry -------------------------------------------------------------

    /** The stem column: a swaying tube flared at the base, rising to the cap. */
    private static void drawStem(Matrix4f m, double height, double radius, Lighting l,
                                 float alpha, float time, long seed) {
        // GRID is one shared scratch grid: every helper resets and overwrites it, so it must be
        // emitted before the next helper runs, and only one thread may draw.
        Grid g = GRID;
        int rows = 26, cols = 20;
        g.reset(rows, cols);
        for (int i = 0; i <= rows; i++) {
            float f = (float) i / rows;
            double yy = height * f;
            // The base flare decays over about 10% of the height (+1 to avoid dividing by zero),
            // widening the foot to nearly 2.95 times radius at y = 0.
            double flare = Math.exp(-yy / (height * 0.1 + 1.0));
            double rad = radius * (0.85 + 1.1 * flare + 0.4 * MathUtil.smoothstep(0.55, 1.0, f));
            for (int j = 0; j <= cols; j++) {
                double phi = (j / (double) cols) * Math.PI * 2.0;
                double n = Noise.fbm3(seed, Math.cos(phi) * 1.5, yy / (height * 0.18 + 1.0) - time * 0.12,
                        Math.sin(phi) * 1.5, 3);
                double rr = rad * (1.0 + 0.24 * n);
                g.pos(i, j, (float) (rr * Math.cos(phi)), (float) yy, (float) (rr * Math.sin(phi)));
                g.uv(i, j, (j / (float) cols) * 2f, (float) (yy / (height * 0.35 + 1.0)) - time * 0.05f);
            }
        }
        g.computeNormals(true);
        // Inner glow dies out linearly over the first 90 s of animation time. The cap uses 120 s,
        // so it stays hot longer.
        float heat = Math.max(0.0f, 1.0f - time / 90.0f);
        shade(g, l, 0.60f, 0.50f, 0.43f, alpha, 0.35f * heat * alpha, (float) height);
        class_289 tess = class_289.method_1348();
        begin(CLOUD);
        class_287 buf = tess.method_60827(
                class_293.class_5596.field_27382, class_290.field_1575);
        g.emit(buf, m, camLX, camLY, camLZ);
        flush(buf);
    }

    /**
     * The mushroom cap in three shells: a body from the stem top out under the
     * rim, a billowed torus around the rim, and a dome over the top.
     */
    private static void drawCap(Matrix4f m, double capY, double capR, double stemTop,
                                double stemR, Lighting l, float alpha, float time, long seed) {
        Grid g = GRID;
        // Wide, flattened proportions.
        double rMaj = capR * 0.62;
        double rMin = capR * 0.34;
        class_289 tess = class_289.method_1348();
        begin(CLOUD);
        float heat = Math.max(0.0f, 1.0f - time / 120.0f);

        // 1. Body shell: from the stem top out to just below the rim.
        //    Surface noise ∝ rMin so billows are equally readable at every scale.
        {
            int rows = 6, cols = 26;
            g.reset(rows, cols);
            for (int i = 0; i <= rows; i++) {
                double tt = i / (double) rows;
                // Rings run from just outside the stem (1.4·stemR) out to under the torus rim, and
                // sag down mid-way by a half-sine of 0.22·rMin.
                double rho = MathUtil.lerp(stemR * 1.4, rMaj - 0.2 * rMin, tt);
                double yy = MathUtil.lerp(stemTop, capY - 0.55 * rMin, tt)
                        - Math.sin(tt * Math.PI) * 0.22 * rMin;
                for (int j = 0; j <= cols; j++) {
                    double phi = (j / (double) cols) * Math.PI * 2.0;
                    double n = Noise.fbm3(seed + 3, Math.cos(phi) * 1.6, tt * 2.0 - time * 0.04,
                            Math.sin(phi) * 1.6, 3);
                    double rr = rho * (1.0 + 0.12 * n);
                    g.pos(i, j, (float) (rr * Math.cos(phi)),
                            (float) (yy + n * 0.05 * rMin), (float) (rr * Math.sin(phi)));
                    g.uv(i, j, (j / (float) cols) * 3f, (float) tt * 1.5f - time * 0.03f);
                }
            }
            g.computeNormals(true);
            shade(g, l, 0.55f, 0.46f, 0.40f, alpha, 0.55f * heat * alpha, (float) (capY + rMin));
            class_287 buf = tess.method_60827(
                    class_293.class_5596.field_27382, class_290.field_1575);
            g.emit(buf, m, camLX, camLY, camLZ);
            flush(buf);
        }

        // 2. Billow shell: a noisy torus around the rim, stronger relief.
        {
            int rows = 14, cols = 26;
            g.reset(rows, cols);
            for (int i = 0; i <= rows; i++) {
                double th = (i / (double) rows) * Math.PI * 2.0;
                for (int j = 0; j <= cols; j++) {
                    double phi = (j / (double) cols) * Math.PI * 2.0;
                    double n = Noise.fbm3(seed + 5, Math.cos(phi) * 1.4 + Math.cos(th),
                            Math.sin(th) * 1.4 - time * 0.05, Math.sin(phi) * 1.4, 3);
                    // Standard torus parametrisation: th goes around the tube, phi around the
                    // axis, and noise scales the tube radius, not the ring radius.
                    double rho = rMaj + rMin * Math.cos(th) * (1.0 + 0.2 * n);
                    double yy = capY + 1.1 * rMin * Math.sin(th) * (1.0 + 0.15 * n);
                    g.pos(i, j, (float) (rho * Math.cos(phi)), (float) yy,
                            (float) (rho * Math.sin(phi)));
                    g.uv(i, j, (j / (float) cols) * 4f, (float) i / rows * 2f - time * 0.04f);
                }
            }
            g.computeNormals(true);
            shade(g, l, 0.66f, 0.55f, 0.47f, alpha, 0.65f * heat * alpha, (float) (capY + rMin));
            class_287 buf = tess.method_60827(
                    class_293.class_5596.field_27382, class_290.field_1575);
            g.emit(buf, m, camLX, camLY, camLZ);
            flush(buf);
        }

        // 3. Dome shell: the upper cap above the torus.
        {
            int rows = 8, cols = 26;
            g.reset(rows, cols);
            // The dome starts at the pole (ang 0, rho 0) and ends at 0.55·rMin beyond rMaj, so it
            // overlaps the torus rather than leaving a gap.
            double rhoMax = rMaj + rMin * 0.55;
            for (int i = 0; i <= rows; i++) {
                double ang = (i / (double) rows) * Math.PI / 2.0;
                double rho = rhoMax * Math.sin(ang);
                double yy = capY + 0.1 * rMin + 1.25 * rMin * Math.pow(Math.cos(ang), 0.8);
                for (int j = 0; j <= cols; j++) {
                    double phi = (j / (double) cols) * Math.PI * 2.0;
                    double n = Noise.fbm3(seed + 9, Math.cos(phi) * 1.3, ang * 1.5 - time * 0.04,
                            Math.sin(phi) * 1.3, 3);
                    g.pos(i, j, (float) (rho * Math.cos(phi) * (1.0 + 0.1 * n)),
                            (float) (yy + 0.08 * rMin * n),
                            (float) (rho * Math.sin(phi) * (1.0 + 0.1 * n)));
                    g.uv(i, j, (j / (float) cols) * 3f, (float) i / rows * 1.5f - time * 0.03f);
                }
            }
            g.computeNormals(true);
            shade(g, l, 0.74f, 0.63f, 0.54f, alpha, 0.45f * heat * alpha, (float) (capY + rMin));
            class_287 buf = tess.method_60827(
                    class_293.class_5596.field_27382, class_290.field_1575);
            g.emit(buf, m, camLX, camLY, camLZ);
            flush(buf);
        }
    }

    /** Hot early fireball sphere with glow texture; glare is drawn by the caller. */
    private static void drawFireball(Matrix4f m, double radius, double centerY, double heat,
                                     Lighting l, float time, long seed) {
        // Skipped under one unit, since the scaled sphere would be sub-pixel and noise would
        // dominate its shape.
        if (radius < 1) return;
        Grid g = GRID;
        int rows = 10, cols = 16;
        g.reset(rows, cols);
        float[] c = fireColor((float) heat);
        for (int i = 0; i <= rows; i++) {
            double lat = (i / (double) rows) * Math.PI;
            for (int j = 0; j <= cols; j++) {
                double lon = (j / (double) cols) * Math.PI * 2.0;
                double n = Noise.fbm3(seed + 11, Math.sin(lat) * Math.cos(lon) * 2.0,
                        Math.cos(lat) * 2.0 - time * 0.4, Math.sin(lat) * Math.sin(lon) * 2.0, 2);
                double rr = radius * (1.0 + 0.12 * n);
                g.pos(i, j, (float) (rr * Math.sin(lat) * Math.cos(lon)),
                        (float) (centerY + rr * Math.cos(lat)),
                        (float) (rr * Math.sin(lat) * Math.sin(lon)));
                g.uv(i, j, 0.5f, 0.5f);
                // The fireball is not run through shade(); colour comes straight from heat, and
                // alpha reaches full at heat 2/3.
                g.color(i, j, c[0], c[1], c[2], (float) Math.min(1.0, heat * 1.5));
            }
        }
        // Additive blending must be set before emitting and restored afterwards, because later
        // shells expect the default blend.
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
        begin(GLOW);
        class_289 tess = class_289.method_1348();
        class_287 buf = tess.method_60827(
                class_293.class_5596.field_27382, class_290.field_1575);
        g.emit(buf, m, camLX, camLY, camLZ);
        flush(buf);
        RenderSystem.defaultBlendFunc();
    }

    /**
     * Piecewise ramp across three heat thirds: dark red, then orange, then near-white. At heat
     * 0.5, t ≈ 0.52 gives about (0.97, 0.57, 0.25).
     */
    private static float[] fireColor(float heat) {
        if (heat > 0.66f) {
            float t = (heat - 0.66f) / 0.34f;
            return new float[]{class_3532.method_16439(t, 1.0f, 1.0f),
                    class_3532.method_16439(t, 0.80f, 0.97f), class_3532.method_16439(t, 0.45f, 0.90f)};
        } else if (heat > 0.33f) {
            float t = (heat - 0.33f) / 0.33f;
            return new float[]{class_3532.method_16439(t, 0.95f, 1.0f),
                    class_3532.method_16439(t, 0.35f, 0.80f), class_3532.method_16439(t, 0.08f, 0.45f)};
        } else {
            float t = heat / 0.33f;
            return new float[]{class_3532.method_16439(t, 0.35f, 0.95f),
                    class_3532.method_16439(t, 0.05f, 0.35f), class_3532.method_16439(t, 0.02f, 0.08f)};
        }
    }

    /** Condensation dome around the fireball, brightest toward its edge. */
    private static void drawDome(Matrix4f m, double radius, float alpha, Lighting l,
                                 float time, long seed) {
        Grid g = GRID;
        int rows = 8, cols = 20;
        g.reset(rows, cols);
        for (int i = 0; i <= rows; i++) {
            double ang = (i / (double) rows) * Math.PI / 2.0;
            for (int j = 0; j <= cols; j++) {
                double phi = (j / (double) cols) * Math.PI * 2.0;
                double n = Noise.fbm3(seed + 13, Math.cos(phi) * 2.0, ang * 2.0 - time * 0.3,
                        Math.sin(phi) * 2.0, 2);
                double rr = radius * (1.0 + 0.05 * n);
                g.pos(i, j, (float) (rr * Math.sin(ang) * Math.cos(phi)),
                        (float) (rr * Math.cos(ang) * 0.75),
                        (float) (rr * Math.sin(ang) * Math.sin(phi)));
                g.uv(i, j, (j / (float) cols) * 3f, i / (float) rows);
                // Mostly bright — condensation cloud.
                float edge = (float) Math.sin(ang);
                // Alpha runs from 25% at the crown to full at the rim, so the dome reads as a ring
                // seen edge-on.
                g.color(i, j, 0.92f, 0.95f, 1.0f, alpha * (0.25f + 0.75f * edge));
            }
        }
        begin(CLOUD);
        class_289 tess = class_289.method_1348();
        class_287 buf = tess.method_60827(
                class_293.class_5596.field_27382, class_290.field_1575);
        g.emit(buf, m, camLX, camLY, camLZ);
        flush(buf);
    }

    /** Flat radiating haze skirt at the growing cloud base. */
    private static void drawSkirt(Matrix4f m, double rFB, StrikeFrame f, Lighting l,
                                  float alpha, float time, long seed) {
        Grid g = GRID;
        int rows = 3, cols = 28;
        g.reset(rows, cols);
        double rad = rFB * (1.2 + 3.6 * f.skirt());
        double h = rFB * (0.25 + 0.55 * f.skirt());
        for (int i = 0; i <= rows; i++) {
            float t = i / (float) rows;
            for (int j = 0; j <= cols; j++) {
                double phi = (j / (double) cols) * Math.PI * 2.0;
                double n = Noise.fbm3(seed + 17, Math.cos(phi) * 2.0, t * 2.0 - time * 0.2,
                        Math.sin(phi) * 2.0, 3);
                double rr = rad * (1.0 - 0.18 * t + 0.2 * n);
                g.pos(i, j, (float) (rr * Math.cos(phi)), (float) (h * t),
                        (float) (rr * Math.sin(phi)));
                g.uv(i, j, (j / (float) cols) * 4f, t - time * 0.04f);
            }
        }
        g.computeNormals(true);
        shade(g, l, 0.52f, 0.46f, 0.40f, 0.8f * (float) f.skirt() * alpha, 0.25f * alpha, (float) h);
        // Fade toward the top.
        for (int i = 0; i <= rows; i++) {
            for (int j = 0; j <= cols; j++) {
                int k = g.idx(i, j);
                // This runs after shade(), which has already set alpha. Top rows keep 15% of it.
                g.a[k] *= 1.0f - 0.85f * (i / (float) rows);
            }
        }
        begin(CLOUD);
        class_289 tess = class_289.method_1348();
        class_287 buf = tess.method_60827(
                class_293.class_5596.field_27382, class_290.field_1575);
        g.emit(buf, m, camLX, camLY, camLZ);
        flush(buf);
    }

    /** The shockwave surface while it is still short of the player. */
    private static void drawShockBand(Matrix4f m, double radius, double distToPlayer,
                                      Lighting l, float time) {
        // Only while the front is still ahead of the player.
        double toArrival = distToPlayer - radius;
        if (toArrival <= 0) return;
        Grid g = GRID;
        int rows = 2, cols = 64;
        g.reset(rows, cols);
        // Band height is 12% of the radius, kept between 60 and 2500.
        double h = MathUtil.clamp(radius * 0.12, 60, 2500);
        // Alpha decays with radius over a 40 km scale, and eases to zero in the last 200 m before
        // the front reaches the player.
        float fade = (float) (0.6 * Math.exp(-radius / 40_000.0)
                * MathUtil.smoothstep(0.0, 200.0, toArrival));
        for (int i = 0; i <= rows; i++) {
            float t = i / (float) rows;
            for (int j = 0; j <= cols; j++) {
                double phi = (j / (double) cols) * Math.PI * 2.0;
                g.pos(i, j, (float) (radius * Math.cos(phi)), (float) (h * t),
                        (float) (radius * Math.sin(phi)));
                g.uv(i, j, (j / (float) cols) * 24f, t);
                // The sine gives seven bright lobes that drift slowly around the ring.
                float a = fade * (1.0f - t) * (0.5f + 0.5f * (float) Math.sin(phi * 7 + time * 0.2));
                float r = 0.82f * (1 - l.haze) + l.hazeR * l.haze;
                float gg = 0.76f * (1 - l.haze) + l.hazeG * l.haze;
                float b = 0.68f * (1 - l.haze) + l.hazeB * l.haze;
                g.color(i, j, r * (0.35f + 0.65f * l.day), gg * (0.35f + 0.65f * l.day),
                        b * (0.35f + 0.65f * l.day), a);
            }
        }
        begin(CLOUD);
        class_289 tess = class_289.method_1348();
        class_287 buf = tess.method_60827(
                class_293.class_5596.field_27382, class_290.field_1575);
        g.emit(buf, m, camLX, camLY, camLZ);
        flush(buf);
    }

    // Camera position in the local draw space of the cloud being drawn (set by drawOne()).
    private static float camLX, camLY, camLZ;

    /**
     * Additive billboard glare at a point in local draw space. The camera-facing
     * basis is built in the same space, which is what the model matrix consumes.
     */
    private static void drawGlare(Matrix4f m, float camX, float camY, float camZ,
                                  float px, float py, float pz, float size, float alpha) {
        if (alpha <= 0.01f) return;
        float vx = px - camX, vy = py - camY, vz = pz - camZ;
        float vl = (float) Math.sqrt(vx * vx + vy * vy + vz * vz);
        // Under one unit from the camera, the billboard basis would be unstable, so nothing is
        // drawn.
        if (vl < 1) return;
        vx /= vl;
        vy /= vl;
        vz /= vl; // forward view dir
        // right = forward × worldUp(0,1,0)
        float rx = vz, rz = -vx;
        float rl = (float) Math.sqrt(rx * rx + rz * rz);
        // Looking straight up or down, forward is parallel to world up and the right vector is
        // undefined, so the glare is skipped.
        if (rl < 1e-4f) return;
        rx /= rl;
        rz /= rl;
        // up = right × forward
        float ux = vy * rz, uy = vz * rx - vx * rz, uz = -vy * rx;
        float ul = (float) Math.sqrt(ux * ux + uy * uy + uz * uz);
        ux /= ul;
        uy /= ul;
        uz /= ul;

        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
        begin(GLOW);
        class_289 tess = class_289.method_1348();
        class_287 buf = tess.method_60827(
                class_293.class_5596.field_27382, class_290.field_1575);
        float alphaC = Math.min(alpha, 1.0f);
        // Corners are centre ± right ± up, each scaled by size, so size is the half-width. The
        // right vector has no Y part, so only up affects py.
        buf.method_22918(m, px - rx * size - ux * size, py - uy * size, pz - rz * size - uz * size)
                .method_22913(0, 1).method_22915(1f, 0.9f, 0.7f, alphaC);
        buf.method_22918(m, px - rx * size + ux * size, py + uy * size, pz - rz * size + uz * size)
                .method_22913(0, 0).method_22915(1f, 0.9f, 0.7f, alphaC);
        buf.method_22918(m, px + rx * size + ux * size, py + uy * size, pz + rz * size + uz * size)
                .method_22913(1, 0).method_22915(1f, 0.9f, 0.7f, alphaC);
        buf.method_22918(m, px + rx * size - ux * size, py - uy * size, pz + rz * size - uz * size)
                .method_22913(1, 1).method_22915(1f, 0.9f, 0.7f, alphaC);
        flush(buf);
        RenderSystem.defaultBlendFunc();
    }

    /** Pre-detonation: glowing missile descending toward the burst point + arc trail. */
    private static void drawMissile(Matrix4f m, float camX, float camY, float camZ,
                                    StrikeSequence seq, ScenarioSpec spec, double t,
                                    class_243 gz, Lighting l, double dist) {
        // u goes from 0 at 9 s before detonation to 1 at the burst. Earlier t clamps to 0, so the
        // missile waits at the far trail start.
        double u = MathUtil.saturate((t + StrikeSequence.INCOMING_SECONDS)
                / StrikeSequence.INCOMING_SECONDS); // last 9 s → detonation
        // The launch bearing is fixed per scenario seed, so the trail always comes from the same
        // direction.
        double launchBearing = Math.toRadians(Noise.hash01(spec.seed()) * 360.0);
        double ldx = Math.sin(launchBearing), ldz = -Math.cos(launchBearing);
        double length = 80_000.0, alt = 60_000.0;
        double endY = spec.burstHeightM();

        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
        begin(GLOW);
        class_289 tess = class_289.method_1348();
        class_287 buf = tess.method_60827(
                class_293.class_5596.field_27382, class_290.field_1575);

        // Arc trail: ribbon of points from (u - 0.336) to u.
        int segments = 28;
        float[] px = new float[segments + 1], py = new float[segments + 1], pz = new float[segments + 1];
        for (int i = 0; i <= segments; i++) {
            // Trail point i lags the head by 0.012 in u. With 28 segments that covers 0.336 of the
            // path, clamped at the start.
            double uu = MathUtil.saturate(u - (i * 0.012));
            double horiz = length * (1.0 - uu);
            px[i] = (float) (ldx * horiz);
            pz[i] = (float) (ldz * horiz);
            // Height drops from burst height plus 60 km along a 1.6-power curve, so the descent
            // steepens near the target.
            py[i] = (float) (endY + alt * Math.pow(1.0 - uu, 1.6));
        }
        for (int i = 0; i < segments; i++) {
            // Camera-relative widths.
            float tx = px[i] - px[i + 1], ty = py[i] - py[i + 1], tz = pz[i] - pz[i + 1];
            float mx = (px[i] + px[i + 1]) * 0.5f - camX, my = (py[i] + py[i + 1]) * 0.5f - camY, mz = (pz[i] + pz[i + 1]) * 0.5f - camZ;
            // Side vector = tangent × view ray, so the ribbon faces the camera. It is zero when
            // the segment points at the camera, and that segment is skipped.
            float sx = ty * mz - tz * my, sy = tz * mx - tx * mz, sz = tx * my - ty * mx;
            float sl = (float) Math.sqrt(sx * sx + sy * sy + sz * sz);
            if (sl < 0.001f) continue;
            float range = (float) Math.sqrt(mx * mx + my * my + mz * mz);
            // Width grows with range to keep a near-constant screen size, and tapers to 30% at the
            // tail.
            float width = range * 0.0034f * (1f - (float) i / segments * 0.7f);
            sx = sx / sl * width;
            sy = sy / sl * width;
            sz = sz / sl * width;
            float a0 = (1f - (float) i / segments) * 0.85f, a1 = (1f - (float) (i + 1) / segments) * 0.85f;
            float cr = 1f, cg = 0.72f - 0.3f * ((float) i / segments), cb = 0.4f - 0.3f * ((float) i / segments);
            buf.method_22918(m, px[i] - sx, py[i] - sy, pz[i] - sz).method_22913(0.5f, 0.5f).method_22915(cr, cg, cb, a0);
            buf.method_22918(m, px[i] + sx, py[i] + sy, pz[i] + sz).method_22913(0.5f, 0.5f).method_22915(cr, cg, cb, a0);
            buf.method_22918(m, px[i + 1] + sx, py[i + 1] + sy, pz[i + 1] + sz).method_22913(0.5f, 0.5f).method_22915(cr, cg, cb, a1);
            buf.method_22918(m, px[i + 1] - sx, py[i + 1] - sy, pz[i + 1] - sz).method_22913(0.5f, 0.5f).method_22915(cr, cg, cb, a1);
        }
        flush(buf);
        // Missile glare at the head.
        float headRange = (float) Math.sqrt(Math.pow(px[0] - camX, 2) + Math.pow(py[0] - camY, 2) + Math.pow(pz[0] - camZ, 2));
        // Head glare size is 1.4% of its range, another constant screen size. Its blend reset must
        // come after the trail flush.
        drawGlare(m, camX, camY, camZ, px[0], py[0], pz[0], headRange * 0.014f, 1.0f);
        RenderSystem.defaultBlendFunc();
    }
}
