/*
 * Simulates and draws weather particles and breath puffs, storing each particle as one index
 * across parallel arrays. Each tick, tick() sizes the pool from the quality setting and moves
 * every live particle. It removes dead ones by moving the last entry into their slot and wraps
 * strays around a square box centred on the player's eye. It then tops up or thins each kind
 * toward a target set from WeatherState and adds breath puffs. render() draws the same arrays
 * between ticks in a normal-blend pass plus an additive ember pass. kindCount must match the live
 * entries of each kind.
 */
package dev.ixvonor.client.render;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.ixvonor.TwilightMod;
import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.state.TwilightRuntime;
import dev.ixvonor.core.MathUtil;
import dev.ixvonor.core.ThermalPhysics;

import java.util.Arrays;
import java.util.SplittableRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2902;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;
import net.minecraft.class_9801;

import org.joml.Vector3f;

/**
 * All client weather particles and the player's visible breath, kept in one pool of parallel
 * arrays sharing a single texture atlas.
 *
 * <p>Particles are ticked in one loop and drawn in one pass, with a second additive pass for
 * embers. Populations per kind follow the current {@link WeatherState}, particles wrap around a
 * box centred on the camera, and they fade as they near the ground.
 */
@Environment(EnvType.CLIENT)
public final class AshSystem {
    /**
     * Kind codes are stored in the byte array kind and index kindCount, so each must stay below
     * KINDS.
     */
    public static final int SNOW = 0, ASH = 1, SOOT = 2, EMBER = 3, BREATH = 4, STREAK = 5, DROP = 6;
    private static final int KINDS = 7;

    private static final class_2960 ATLAS = TwilightMod.id("textures/particle/atlas.png");

    private static final AshSystem INSTANCE = new AshSystem();
    /**
     * A fixed seed makes spawn positions and sizes repeat the same sequence from run to run.
     */
    private final SplittableRandom rng = new SplittableRandom(10875921L);

    /**
     * Live particles occupy indices 0 to count-1 in every array; entries at or beyond count are
     * stale.
     */
    private int count;
    private final int[] kindCount = new int[KINDS];
    private int capacity;

    /**
     * Parallel arrays: index i in each holds one field of particle i; px, py, pz hold the position
     * before the last tick, for interpolation.
     */
    private byte[] kind, variant;
    private float[] x, y, z, px, py, pz, vx, vy, vz;
    private float[] size, rot, spin, ground, seed;
    private short[] age, life;

    /**
     * Counts ticks within the 76-tick breathing cycle used by emitBreath.
     */
    private int breathPhase;
    private float lastCamX, lastCamY, lastCamZ;

    private AshSystem() {}

    public static AshSystem get() { return INSTANCE; }

    public int liveCount() { return count; }
    /**
     * Resets counts only; array contents stay but are ignored because they lie beyond count.
     */
    public void clear() { count = 0; Arrays.fill(kindCount, 0); }

    /**
     * Reallocates only when the wanted size changes, and then drops every live particle, since the
     * new arrays are empty. For example, switching quality from maxParticles 4000 to 2000 resizes
     * from 4256 to 2256 and starts from zero.
     */
    private void ensureCapacity(int wanted) {
        if (wanted == capacity) return;
        capacity = wanted;
        kind = new byte[wanted]; variant = new byte[wanted];
        x = new float[wanted]; y = new float[wanted]; z = new float[wanted];
        px = new float[wanted]; py = new float[wanted]; pz = new float[wanted];
        vx = new float[wanted]; vy = new float[wanted]; vz = new float[wanted];
        size = new float[wanted]; rot = new float[wanted]; spin = new float[wanted];
        ground = new float[wanted]; seed = new float[wanted];
        age = new short[wanted]; life = new short[wanted];
        count = 0;
        Arrays.fill(kindCount, 0);
    }

    /* --------------------------------------------------------------------- */
    /* Tick                                                                  */
    /* --------------------------------------------------------------------- */

    public void tick(class_638 world, class_746 player) {
        TwilightConfig cfg = TwilightConfig.get();
        TwilightRuntime rt = TwilightRuntime.get();
        int max = cfg.quality().maxParticles;
        // The 256 slots above max leave room for spawning headroom and breath puffs, which are not
        // counted in the weather targets.
        ensureCapacity(max + 256);

        // With the system off, outside the sky dimension, or with both features disabled, every
        // particle is dropped at once rather than faded.
        if (!cfg.enabled || !rt.skyDimension() || (!cfg.weatherParticles && !cfg.visibleBreath)) {
            clear();
            return;
        }

        class_243 cam = player.method_33571();
        float cx = (float) cam.field_1352, cy = (float) cam.field_1351, cz = (float) cam.field_1350;
        lastCamX = cx; lastCamY = cy; lastCamZ = cz;
        double density = cfg.quality().density;

        // Target population per kind scales with the current weather strength.
        int[] target = new int[KINDS];
        if (cfg.weatherParticles) {
            // Example: max 4000 with WeatherState.snow at 0.5 gives 4000 × 0.50 × 0.5 = 1000 snow
            // particles wanted.
            target[SNOW] = (int) (max * 0.50 * WeatherState.snow);
            target[ASH] = (int) (max * 0.28 * WeatherState.ash);
            target[SOOT] = (int) (max * 0.10 * WeatherState.soot);
            target[EMBER] = (int) (max * 0.04 * WeatherState.ember);
            target[STREAK] = (int) (max * 0.24 * WeatherState.streak);
            target[DROP] = (int) (max * 0.28 * WeatherState.drop);
        }

        float windX = (float) (rt.windEast() * 0.05);
        float windZ = (float) (rt.windSouth() * 0.05);
        // Half-width of the wrap box; density 1.0 gives 30 blocks, and density is capped at 1.4 so
        // the box never exceeds 34.
        float radius = (float) (20.0 + 10.0 * Math.min(density, 1.4));
        long tick = rt.tickCounter();

        // --- tick live particles --------------------------------------------------
        int i = 0;
        // No i++ after a removal, because removeAt moves the last particle into slot i and that
        // one must be ticked too.
        while (i < count) {
            // Saved before moving so render can interpolate between the old and new positions.
            px[i] = x[i]; py[i] = y[i]; pz[i] = z[i];
            int k = kind[i];
            // Horizontal velocity eases toward the wind target each tick; with drag 0.10 a third
            // of the gap closes in about 4 ticks, with 0.35 in one.
            float drag = k == STREAK || k == DROP ? 0.35f : 0.10f;
            float targetX = k == DROP ? windX * 0.4f : windX;
            float targetZ = k == DROP ? windZ * 0.4f : windZ;
            if (k == EMBER) { targetX *= 0.6f; targetZ *= 0.6f; }
            vx[i] += (targetX - vx[i]) * drag;
            vz[i] += (targetZ - vz[i]) * drag;

            if (k == SNOW || k == ASH || k == SOOT) {
                // Per-particle wobble so flakes drift instead of falling straight.
                float s = seed[i];
                // The seed offsets the phase so neighbouring flakes do not sway in step.
                float t = (tick + s * 100f) * 0.11f;
                vx[i] += (float) Math.sin(t * 1.3f + s * 6f) * 0.0035f;
                vz[i] += (float) Math.cos(t * 1.1f + s * 9f) * 0.0035f;
                vy[i] += (float) Math.sin(t * 0.9f + s * 3f) * 0.0012f;
            }
            x[i] += vx[i]; y[i] += vy[i]; z[i] += vz[i];
            rot[i] += spin[i];
            age[i]++;

            // A particle dies at end of life, below its stored ground height, or more than 30
            // blocks below the camera.
            boolean dead = age[i] >= life[i] || y[i] < ground[i] || y[i] < cy - 30;
            if (!dead && k != BREATH) {
                // Particles leaving the box around the camera wrap to the opposite side.
                float dx = x[i] - cx, dz = z[i] - cz;
                // Breath is exempt from wrapping, so puffs stay where they were exhaled.
                if (dx > radius || dx < -radius || dz > radius || dz < -radius) {
                    // Example: radius 30 and dx 31 moves x back by 60, leaving dx at -29 on the
                    // far side.
                    if (dx > radius) x[i] -= 2 * radius; else if (dx < -radius) x[i] += 2 * radius;
                    if (dz > radius) z[i] -= 2 * radius; else if (dz < -radius) z[i] += 2 * radius;
                    // Resetting the previous position stops render from drawing one frame's motion
                    // across the whole box.
                    px[i] = x[i]; pz[i] = z[i];
                    // Ground must be looked up again because the particle now stands over a
                    // different column.
                    ground[i] = groundAt(world, x[i], z[i], cy);
                    if (y[i] < ground[i]) dead = true;
                }
            }
            if (dead) {
                // Decremented before removeAt, since after the swap kind[i] belongs to a different
                // particle.
                kindCount[k]--;
                removeAt(i);
                continue;
            }
            i++;
        }

        // --- maintain populations -------------------------------------------------
        for (int k = 0; k < KINDS; k++) {
            if (k == BREATH) continue;
            int missing = target[k] - kindCount[k];
            // Spawning per tick is capped at max/14 but at least 8; for max 4000 that is 285. A
            // negative missing count makes the budget negative, so nothing spawns.
            int budget = Math.min(missing, Math.max(8, max / 14));
            // Stops 32 slots short of capacity so emitBreath, which needs 8 free slots, still has
            // room.
            for (int n = 0; n < budget && count < capacity - 32; n++) {
                spawn(world, k, cx, cy, cz, radius, windX, windZ, true);
            }
            // Thinning starts only when the surplus exceeds an eighth of the target, or 4; target
            // 800 with 950 live gives missing -150 < -100, so 150 are faded.
            if (missing < -Math.max(4, target[k] / 8)) {
                // The surplus is not removed now; faded particles leave over the next 12 ticks, so
                // kindCount drops gradually.
                fadeSurplus(k, -missing);
            }
        }

        if (cfg.visibleBreath) emitBreath(player, rt);
    }

    /**
     * Order within the pool is not kept: the last particle fills the gap, making removal constant
     * time.
     */
    private void removeAt(int i) {
        int last = count - 1;
        if (i != last) {
            kind[i] = kind[last]; variant[i] = variant[last];
            x[i] = x[last]; y[i] = y[last]; z[i] = z[last];
            px[i] = px[last]; py[i] = py[last]; pz[i] = pz[last];
            vx[i] = vx[last]; vy[i] = vy[last]; vz[i] = vz[last];
            size[i] = size[last]; rot[i] = rot[last]; spin[i] = spin[last];
            ground[i] = ground[last]; seed[i] = seed[last];
            age[i] = age[last]; life[i] = life[last];
        }
        count--;
    }

    /** Shortens the life of surplus particles of a kind so they fade out instead of vanishing. */
    private void fadeSurplus(int k, int surplus) {
        // Particles of the kind already within 14 ticks of death are still counted but leaving, so
        // they take their share of the surplus first.
        for (int i = 0; i < count; i++) if (kind[i] == k && life[i] - age[i] <= 14) surplus--;
        // Walks in index order, so the lowest-indexed particles of the kind are the ones
        // shortened.
        for (int i = 0; i < count && surplus > 0; i++) {
            if (kind[i] == k && life[i] - age[i] > 14) {
                // Twelve remaining ticks match the 12-tick fade-out ramp in emit, so alpha falls
                // smoothly to zero.
                life[i] = (short) (age[i] + 12);
                surplus--;
            }
        }
    }

    /**
     * Returns the height of the block column under the point, used as the floor that particles die
     * below.
     */
    private float groundAt(class_638 world, float wx, float wz, float fallback) {
        int bx = (int) Math.floor(wx), bz = (int) Math.floor(wz);
        int h = world.method_8624(class_2902.class_2903.field_13197, bx, bz);
        // A column at or below the world's minimum height counts as having no ground; placing the
        // floor 40 below the fallback lets the 30-block limit in tick end particles there instead.
        return h <= world.method_31607() ? fallback - 40f : h;
    }

    private void spawn(class_638 world, int k, float cx, float cy, float cz,
                       float radius, float windX, float windZ, boolean spreadVertical) {
        // Horizontal position is uniform over the same square box that tick wraps particles in.
        float sx = cx + (float) (rng.nextDouble() * 2 - 1) * radius;
        float sz = cz + (float) (rng.nextDouble() * 2 - 1) * radius;
        float g = groundAt(world, sx, sz, cy);
        float top = cy + 18f;
        // Vertical range runs from 18 above the camera down to the ground or 24 below, whichever
        // is higher.
        float bottom = Math.max(g, cy - 24f);
        // If the ground is within 3 blocks of the top, a 6-block band above the ground is used
        // instead so particles are not packed into a thin slab.
        if (top - bottom < 3f) top = bottom + 6f;
        // The only caller here passes true, so particles start spread through the column rather
        // than all at the top.
        float sy = spreadVertical ? bottom + (float) rng.nextDouble() * (top - bottom) : top;
        if (sy < g) sy = g + 0.5f;

        int i = count++;
        kindCount[k]++;
        kind[i] = (byte) k;
        // Variant 0 to 3 selects the atlas column used by snow and ash in emit.
        variant[i] = (byte) rng.nextInt(4);
        x[i] = sx; y[i] = sy; z[i] = sz;
        px[i] = sx; py[i] = sy; pz[i] = sz;
        ground[i] = g;
        seed[i] = (float) rng.nextDouble();
        age[i] = 0;
        rot[i] = (float) (rng.nextDouble() * Math.PI * 2);
        // Spin lies in roughly ±0.06 radians per tick.
        spin[i] = (float) (rng.nextDouble() - 0.5) * 0.12f;
        vx[i] = windX; vz[i] = windZ;

        switch (k) {
            case SNOW -> {
                // Fall speed is 0.045 to 0.08 blocks per tick; the other kinds scale their factor
                // by 0.05 the same way.
                vy[i] = -(0.9f + (float) rng.nextDouble() * 0.7f) * 0.05f;
                size[i] = 0.07f + (float) rng.nextDouble() * 0.09f;
                life[i] = 900;
            }
            case ASH -> {
                vy[i] = -(0.5f + (float) rng.nextDouble() * 0.6f) * 0.05f;
                size[i] = 0.11f + (float) rng.nextDouble() * 0.14f;
                life[i] = 900;
            }
            case SOOT -> {
                vy[i] = -(1.2f + (float) rng.nextDouble() * 1.0f) * 0.05f;
                size[i] = 0.04f + (float) rng.nextDouble() * 0.04f;
                life[i] = 900;
            }
            case EMBER -> {
                // Embers may drift up as well as down, from -0.0125 to 0.01 blocks per tick.
                vy[i] = (-0.25f + (float) rng.nextDouble() * 0.45f) * 0.05f;
                size[i] = 0.05f + (float) rng.nextDouble() * 0.05f;
                // Life 90 to 209 ticks, so embers fade out long before the 900-tick weather kinds.
                life[i] = (short) (90 + rng.nextInt(120));
            }
            case STREAK -> {
                vx[i] = windX * (0.9f + (float) rng.nextDouble() * 0.3f);
                vz[i] = windZ * (0.9f + (float) rng.nextDouble() * 0.3f);
                vy[i] = -(0.5f + (float) rng.nextDouble() * 0.6f) * 0.05f;
                size[i] = 0.025f;
                life[i] = 600;
            }
            case DROP -> {
                vy[i] = -(9.0f + (float) rng.nextDouble() * 3.0f) * 0.05f;
                size[i] = 0.02f;
                life[i] = 120;
                // Drops are drawn as ribbons along their velocity, which ignore rotation.
                spin[i] = 0;
            }
            // Also reached for BREATH, though emitBreath sets up breath itself and tick never
            // spawns that kind.
            default -> {
                vy[i] = 0; size[i] = 0.05f; life[i] = 60;
            }
        }
    }

    /* --------------------------------------------------------------------- */
    /* Breath                                                                */
    /* --------------------------------------------------------------------- */

    private void emitBreath(class_746 player, TwilightRuntime rt) {
        // Each call adds at most 3 puffs, so 8 free slots are enough.
        if (count >= capacity - 8) return;
        if (player.method_5869() || player.method_7325()) return;
        // No visible breath when the air is too warm.
        if (!ThermalPhysics.breathVisible(rt.ambientC())) { breathPhase = 0; return; }

        breathPhase = (breathPhase + 1) % 76;
        // Puffs are emitted on phases 0 to 14, so 15 ticks of breath out of every 76.
        if (breathPhase > 14) return;

        class_243 eye = player.method_33571();
        class_243 look = player.method_5720();
        double cold = MathUtil.saturate((6.0 - rt.ambientC()) / 16.0);
        // Colder air gives more puffs; cold 0.5 yields 1 + 1 = 2 per tick.
        int puffs = 1 + (int) (cold * 2);
        for (int n = 0; n < puffs; n++) {
            int i = count++;
            kindCount[BREATH]++;
            kind[i] = BREATH;
            variant[i] = 0;
            float jitter = 0.02f;
            // The puff starts 0.32 blocks ahead along the look vector and 0.17 below the eye, with
            // tiny random jitter.
            x[i] = (float) (eye.field_1352 + look.field_1352 * 0.32) + (float) (rng.nextDouble() - 0.5) * jitter;
            y[i] = (float) (eye.field_1351 - 0.17 + look.field_1351 * 0.32) + (float) (rng.nextDouble() - 0.5) * jitter;
            z[i] = (float) (eye.field_1350 + look.field_1350 * 0.32) + (float) (rng.nextDouble() - 0.5) * jitter;
            px[i] = x[i]; py[i] = y[i]; pz[i] = z[i];
            vx[i] = (float) look.field_1352 * 0.035f + (float) (rng.nextDouble() - 0.5) * 0.008f;
            vy[i] = 0.004f + (float) rng.nextDouble() * 0.006f;
            vz[i] = (float) look.field_1350 * 0.035f + (float) (rng.nextDouble() - 0.5) * 0.008f;
            size[i] = 0.07f;
            rot[i] = (float) (rng.nextDouble() * Math.PI * 2);
            spin[i] = (float) (rng.nextDouble() - 0.5) * 0.05f;
            // A very low ground keeps the ground test in tick and the near-ground fade from
            // affecting breath.
            ground[i] = -1000f;
            seed[i] = (float) rng.nextDouble();
            age[i] = 0;
            life[i] = (short) (26 + rng.nextInt(10));
        }
    }

    /* --------------------------------------------------------------------- */
    /* Render — one buffer per blend mode.                                   */
    /* --------------------------------------------------------------------- */

    public void render(class_4184 camera, class_765 lightTexture, class_638 world, float tickDelta) {
        // An empty pool skips all render state changes.
        if (count == 0) return;
        class_243 cam = camera.method_19326();
        Vector3f left = camera.method_35689();
        Vector3f up = camera.method_19336();
        Vector3f look = camera.method_19335();
        class_2338 base = class_2338.method_49638(cam);
        // Light is sampled once at the camera's block and used for every non-ember particle.
        int light = class_761.method_23794(world, base);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        // Depth writes are off so overlapping translucent particles do not cut holes in each
        // other, while depth testing still hides them behind blocks.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShader(class_757::method_34546);
        RenderSystem.setShaderTexture(0, ATLAS);
        RenderSystem.setShaderColor(1, 1, 1, 1);
        lightTexture.method_3316();

        class_289 tess = class_289.method_1348();
        class_287 normal = tess.method_60827(class_293.class_5596.field_27382, class_290.field_1584);
        for (int i = 0; i < count; i++) {
            if (kind[i] == EMBER) continue;
            emit(normal, i, cam, left, up, look, tickDelta, light);
        }
        class_9801 mesh = normal.method_60794();
        // The built mesh is null when nothing was written, so the draw is skipped.
        if (mesh != null) class_286.method_43433(mesh);

        if (kindCount[EMBER] > 0) {
            // Additive blending makes embers brighten what lies behind them, and they use full
            // brightness instead of the sampled light.
            RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
            class_287 glow = tess.method_60827(class_293.class_5596.field_27382, class_290.field_1584);
            for (int i = 0; i < count; i++) {
                if (kind[i] == EMBER) emit(glow, i, cam, left, up, look, tickDelta, 0xF000F0);
            }
            class_9801 glowMesh = glow.method_60794();
            if (glowMesh != null) class_286.method_43433(glowMesh);
            // The default blend must be restored before later rendering runs.
            RenderSystem.defaultBlendFunc();
        }

        // The state enabled at the start of this method is undone in reverse here so the rest of
        // the frame is unaffected.
        lightTexture.method_3315();
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }

    /** Emits at most one quad, faded to nothing at zero. Returns whether anything was written. */
    private boolean emit(class_287 buf, int i, class_243 cam, Vector3f left, Vector3f up,
                         Vector3f look, float pt, int light) {
        // Interpolates between the last two tick positions by the partial tick, then works
        // relative to the camera.
        float ix = px[i] + (x[i] - px[i]) * pt;
        float iy = py[i] + (y[i] - py[i]) * pt;
        float iz = pz[i] + (z[i] - pz[i]) * pt;
        float rx = ix - (float) cam.field_1352, ry = iy - (float) cam.field_1351, rz = iz - (float) cam.field_1350;

        // Skip particles behind or too close to the camera.
        float depth = rx * look.x + ry * look.y + rz * look.z;
        // Depth is distance along the view direction; anything behind or within 0.05 of the camera
        // is skipped.
        if (depth < 0.05f) return false;

        int k = kind[i];
        float a = age[i], l = life[i];
        // Fades in over the first 8 ticks and out over the last 12; age 4 of life 900 gives alpha
        // 0.5.
        float fadeIn = Math.min(1f, a / 8f);
        float fadeOut = Math.min(1f, (l - a) / 12f);
        // Particles fade out as they approach the ground.
        float aboveGround = k == BREATH ? 1f : Math.min(1f, Math.max(0f, (iy - ground[i]) / 0.7f));
        float alpha = fadeIn * fadeOut * aboveGround;

        // The atlas is a 4 × 4 grid of 0.25-wide cells; u0 and v0 pick a cell's corner.
        float r, g, b, u0, v0, uw = 0.25f, vh = 0.25f, sz = size[i];
        float sd = seed[i];
        switch (k) {
            case SNOW -> {
                float c = 0.82f + 0.15f * sd;
                r = c; g = c; b = c + 0.02f;
                alpha *= 0.85f;
                u0 = variant[i] * 0.25f; v0 = 0f;
            }
            case ASH -> {
                float c = 0.16f + 0.30f * sd;
                r = c * 1.03f; g = c; b = c * 0.95f;
                alpha *= 0.9f;
                u0 = variant[i] * 0.25f; v0 = 0.25f;
            }
            case SOOT -> {
                float c = 0.04f + 0.08f * sd;
                r = c; g = c; b = c;
                alpha *= 0.9f;
                u0 = 0f; v0 = 0.5f;
            }
            case EMBER -> {
                float flick = 0.65f + 0.35f * (float) Math.sin((a + sd * 40f) * 0.7f);
                r = 1f; g = 0.45f + 0.25f * sd; b = 0.12f;
                alpha *= flick;
                u0 = 0.25f; v0 = 0.5f;
            }
            case BREATH -> {
                float t = a / l;
                sz = 0.07f + 0.30f * t;          // grows as it fades
                r = 0.92f; g = 0.95f; b = 1f;
                // Replaces the general fade; at half its life a puff has alpha 0.25 × 0.42 =
                // 0.105.
                alpha = (1f - t) * (1f - t) * 0.42f * Math.min(1f, a / 3f);
                u0 = 0.5f; v0 = 0.5f;
            }
            case STREAK -> {
                r = 0.86f; g = 0.88f; b = 0.92f;
                alpha *= 0.42f;
                u0 = 0f; v0 = 0.75f;
            }
            default -> {     // DROP
                r = 0.10f; g = 0.09f; b = 0.09f;
                alpha *= 0.50f;
                u0 = 0.25f; v0 = 0.75f;
            }
        }
        // Streaks and drops fade out close to the camera.
        if (k == STREAK || k == DROP) alpha *= (float) MathUtil.smoothstep(0.8, 4.0, depth);
        if (alpha <= 0.01f) return false;

        // Billboards grow with distance, up to 1.3 times at 20 blocks, so far flakes stay visible.
        float scale = k == STREAK || k == DROP ? 1f : 1f + Math.min(depth, 20f) * 0.015f;
        if (k != STREAK && k != DROP) {
            // Rotates the camera's left and up axes by the particle's angle; hs is half the quad's
            // width.
            float c = (float) Math.cos(rot[i]), s = (float) Math.sin(rot[i]);
            float hs = sz * scale;
            float rxv = (left.x * c - up.x * s) * hs, ryv = (left.y * c - up.y * s) * hs, rzv = (left.z * c - up.z * s) * hs;
            float uxv = (left.x * s + up.x * c) * hs, uyv = (left.y * s + up.y * c) * hs, uzv = (left.z * s + up.z * c) * hs;
            quad(buf, rx - rxv - uxv, ry - ryv - uyv, rz - rzv - uzv,
                    rx - rxv + uxv, ry - ryv + uyv, rz - rzv + uzv,
                    rx + rxv + uxv, ry + ryv + uyv, rz + rzv + uzv,
                    rx + rxv - uxv, ry + ryv - uyv, rz + rzv - uzv,
                    u0, v0, uw, vh, r, g, b, alpha, light);
            return true;
        }

        // Velocity streaks: a ribbon stretched along the motion vector.
        float vxm = vx[i] * 20f, vym = vy[i] * 20f, vzm = vz[i] * 20f;
        float speed = (float) Math.sqrt(vxm * vxm + vym * vym + vzm * vzm);
        if (speed < 0.001f) return false;
        // Drops have a fixed length; a streak moving 2 units gives 0.25 + 0.2 = 0.45, capped at
        // 1.8.
        float len = k == DROP ? 0.55f : Math.min(1.8f, 0.25f + speed * 0.10f);
        float ax = vxm / speed, ay = vym / speed, az = vzm / speed;
        // side axis = normalize(axis × toCamera)
        float sx = ay * rz - az * ry, sy = az * rx - ax * rz, sz2 = ax * ry - ay * rx;
        float sl = (float) Math.sqrt(sx * sx + sy * sy + sz2 * sz2);
        // When the particle moves straight toward or away from the camera the cross product
        // vanishes and no ribbon can be formed.
        if (sl < 1e-4f) return false;
        // Scales the side vector to half the particle size, so the ribbon is size wide.
        float inv = (size[i] * 0.5f) / sl;
        sx *= inv; sy *= inv; sz2 *= inv;
        float hx = ax * len * 0.5f, hy = ay * len * 0.5f, hz = az * len * 0.5f;
        quad(buf, rx - hx - sx, ry - hy - sy, rz - hz - sz2,
                rx - hx + sx, ry - hy + sy, rz - hz + sz2,
                rx + hx + sx, ry + hy + sy, rz + hz + sz2,
                rx + hx - sx, ry + hy - sy, rz + hz - sz2,
                u0, v0, uw, vh, r, g, b, alpha, light);
        return true;
    }

    /**
     * Writes four vertices in corner order, mapping the first to the cell's bottom-left; face
     * culling is off during render, so winding does not matter.
     */
    private static void quad(class_287 buf,
                             float x0, float y0, float z0, float x1, float y1, float z1,
                             float x2, float y2, float z2, float x3, float y3, float z3,
                             float u0, float v0, float uw, float vh,
                             float r, float g, float b, float a, int light) {
        buf.method_22912(x0, y0, z0).method_22913(u0, v0 + vh).method_22915(r, g, b, a).method_60803(light);
        buf.method_22912(x1, y1, z1).method_22913(u0, v0).method_22915(r, g, b, a).method_60803(light);
        buf.method_22912(x2, y2, z2).method_22913(u0 + uw, v0).method_22915(r, g, b, a).method_60803(light);
        buf.method_22912(x3, y3, z3).method_22913(u0 + uw, v0 + vh).method_22915(r, g, b, a).method_60803(light);
    }
}
