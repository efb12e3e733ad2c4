package dev.ixvonor.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.state.TwilightRuntime;
import dev.ixvonor.core.MathUtil;
import dev.ixvonor.core.Noise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2902;
import net.minecraft.class_291;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_5944;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

/**
 * Snow cover laid over the world. Coverage eases toward a target derived from the
 * scenario's ambient temperature and is quantised into eighths.
 *
 * <p>Snow slabs are built per 16x16 chunk into VBOs from an 18x18 column grid, with a
 * gate field that makes each column snow over at a slightly different coverage, plus
 * side faces where a snowed column stands above its neighbour. Each piece carries the
 * quantised coverage it was built for and is rebuilt when that changes.
 */
@Environment(EnvType.CLIENT)
public final class SnowCover {
	/**
	 * Single shared instance; its piece map owns every snow VBO, so only clear(), pruning,
	 * replacement or a zero coverage level may close them.
	 */
	private static final SnowCover INSTANCE = new SnowCover();
	private static final class_2960 SNOW_SPRITE = class_2960.method_60656("block/snow");
	/**
	 * Upper bound on the build radius whatever the view-distance option says; prune allows two
	 * chunks beyond the active radius.
	 */
	private static final int MAX_RADIUS_CHUNKS = 24;
	/**
	 * At most this many pieces are built per tick, so a freshly settled world fills in over
	 * several ticks, missing chunks first.
	 */
	private static final int BUILDS_PER_TICK = 6;
	/**
	 * A piece untouched for this long gets rebuilt anyway even without a coverage change,
	 * so it picks up changes to the blocks underneath.
	 */
	private static final int REFRESH_TICKS = 200;
	/** Ambient value at which coverage starts. */
	private static final double PATCHY_C = 1.5;
	/** Ambient value at which coverage is complete. */
	private static final double COMPLETE_C = -8.0;
	// Coverage levels per unit of cover.
	private static final int STEPS = 8;

	/**
	 * One chunk's mesh. A null buffer means the chunk was inspected but nothing snowed, and it is
	 * still kept so it is not rebuilt every tick.
	 */
	@Environment(EnvType.CLIENT)
	private static final class Piece {
		class_291 buffer;
		/**
		 * Coverage level, 0..STEPS, this piece was built for; a mismatch with the live level marks
		 * it stale.
		 */
		int quantised;
		long stamp;
		/**
		 * Vertical extent of the built geometry, used only for the frustum box; meaningless while
		 * buffer is null.
		 */
		float minY, maxY;

		/**
		 * Idempotent: a second call does nothing since the buffer is nulled.
		 */
		void close() {
			if (buffer != null) {
				buffer.close();
				buffer = null;
			}
		}
	}

	private final Map<Long, Piece> pieces = new HashMap<>();
	/**
	 * Rebuilt every tick as {0 missing / 1 existing, squared distance, cx, cz}, so one sort gives
	 * both priorities.
	 */
	private final List<long[]> wanted = new ArrayList<>();
	/**
	 * Eased coverage, 0..1.
	 */
	private double cover;
	private int quantised;
	/**
	 * False after clear(), so the next allowed tick jumps straight to target instead of easing
	 * from zero.
	 */
	private boolean settled;
	private long tickCounter;

	// Scratch for build(): the chunk's 18x18 column grid, including a one-block border.
	private final float[] visTop = new float[18 * 18];
	/**
	 * Height the slab rests on; only meaningful where snowed is true.
	 */
	private final float[] slabBase = new float[18 * 18];
	private final boolean[] snowed = new boolean[18 * 18];
	/**
	 * Packed light sampled one block above the surface; left stale where snowed is false, and read
	 * only where it is true.
	 */
	private final int[] light = new int[18 * 18];

	private SnowCover() {
	}

	public static SnowCover get() {
		return INSTANCE;
	}

	public double cover() {
		return cover;
	}

	private static boolean allowed(TwilightConfig cfg, TwilightRuntime rt) {
		return cfg.enabled && cfg.snowCover && !cfg.shaderSafeMode
			&& rt.hasScenario() && rt.skyDimension();
	}

	public void clear() {
		for (Piece piece : pieces.values()) piece.close();
		pieces.clear();
		cover = 0.0;
		quantised = 0;
		settled = false;
	}

	public void tick(class_638 level, class_746 player) {
		TwilightConfig cfg = TwilightConfig.get();
		TwilightRuntime rt = TwilightRuntime.get();
		if (!allowed(cfg, rt)) {
			// Frees GPU buffers once when disabled rather than every tick.
			if (!pieces.isEmpty() || cover > 0.0) clear();
			return;
		}
		tickCounter++;
		// Linear map of ambient temperature: 1.5 gives 0, -8 gives 1, e.g. -3.25 gives 0.5;
		// saturate clamps outside.
		double target = MathUtil.saturate((PATCHY_C - rt.ambientC()) / (PATCHY_C - COMPLETE_C));
		if (!settled) {
			cover = target;
			settled = true;
		} else if (target > cover) {
			// Grows at 0.01 per tick, about 100 ticks from bare to full.
			cover = Math.min(target, cover + 0.01);
		} else {
			// Melts far slower than it falls.
			cover = Math.max(target, cover - 0.0005);
		}
		// Rounds to the nearest eighth, e.g. cover 0.44 gives 4 (3.52 rounds up).
		quantised = (int) Math.round(cover * STEPS);
		// Nothing to draw at level 0, but cover itself keeps easing.
		if (quantised <= 0) {
			if (!pieces.isEmpty()) {
				for (Piece piece : pieces.values()) piece.close();
				pieces.clear();
			}
			return;
		}
		int radius = Math.min(class_310.method_1551().field_1690.method_38521(), MAX_RADIUS_CHUNKS);
		// Arithmetic shift floors toward negative infinity, so negative block coordinates map to
		// the right chunk.
		int pcx = player.method_24515().method_10263() >> 4;
		int pcz = player.method_24515().method_10260() >> 4;
		// Prune far pieces.
		if ((tickCounter & 15L) == 0L) {
			Iterator<Map.Entry<Long, Piece>> it = pieces.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Long, Piece> e = it.next();
				int cx = (int) (e.getKey() >> 32);
				// Low 32 bits recover cz including sign, matching key().
				int cz = (int) (long) e.getKey();
				if (Math.abs(cx - pcx) > radius + 2 || Math.abs(cz - pcz) > radius + 2) {
					e.getValue().close();
					it.remove();
				}
			}
		}
		wanted.clear();
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dz = -radius; dz <= radius; dz++) {
				int d2 = dx * dx + dz * dz;
				if (d2 > radius * radius) continue;
				int cx = pcx + dx;
				int cz = pcz + dz;
				Piece piece = pieces.get(key(cx, cz));
				// Rebuild on a coverage change or once the piece is older than REFRESH_TICKS.
				boolean stale = piece == null || piece.quantised != quantised
					|| tickCounter - piece.stamp > REFRESH_TICKS;
				if (!stale) continue;
				// Skips chunks the client has not loaded; they are retried on later ticks.
				if (level.method_2935().method_21730(cx, cz) == null) continue;
				wanted.add(new long[] {piece == null ? 0L : 1L, d2, cx, cz});
			}
		}
		if (wanted.isEmpty()) return;
		// Missing pieces first, then nearest first.
		wanted.sort((a, b) -> a[0] != b[0] ? Long.compare(a[0], b[0]) : Long.compare(a[1], b[1]));
		int builds = Math.min(BUILDS_PER_TICK, wanted.size());
		for (int i = 0; i < builds; i++) {
			long[] w = wanted.get(i);
			int cx = (int) w[2];
			int cz = (int) w[3];
			Piece fresh = build(level, cx, cz);
			Piece old = pieces.put(key(cx, cz), fresh);
			if (old != null) old.close();
		}
	}

	private static long key(int cx, int cz) {
		// Masking cz keeps its sign bits from overwriting cx in the high half.
		return (long) cx << 32 | (cz & 0xffffffffL);
	}

	private static double gate(int x, int z) {
		// Gate in roughly 0..1: 70% smooth noise patches, 30% per-column hash, so the edge of
		// coverage is ragged but clustered.
		double patch = 0.5 + 0.5 * Noise.fbm3(368881L, x * 0.07, 0.0, z * 0.07, 2);
		double grain = Noise.hash01(x * 73856093L ^ z * 19349663L);
		return 0.7 * patch + 0.3 * grain;
	}

	/**
	 * Reads one column of the build grid into the flat arrays: the surface it perches
	 * on (`visTop`) and whether it should snow at all. A surface the cover has not
	 * reached keeps `visTop` but `snowed` false — that entry still masks a neighbour's
	 * side face.
	 */
	private void inspect(class_638 level, int x, int z, int idx, double cover,
						 float thickness, class_2338.class_2339 pos) {
		// Sentinel far below any surface, so an unloaded neighbour always exposes a side face.
		visTop[idx] = -1.0e6f;
		slabBase[idx] = 0.0f;
		snowed[idx] = false;
		if (!level.method_8393(x >> 4, z >> 4)) return;
		// Heightmap gives the first free Y, so minus one is the top solid block.
		int top = level.method_8624(class_2902.class_2903.field_13197, x, z) - 1;
		pos.method_10103(x, top, z);
		class_2680 state = level.method_8320(pos);
		class_265 shape = state.method_26220(level, pos);
		if (shape.method_1110()) {
			// No collision shape: the column counts as level with the top of this block.
			visTop[idx] = top + 1.0f;
			return;
		}
		float blockTop = (float) (top + shape.method_1105(class_2350.class_2351.field_11052));
		visTop[idx] = blockTop;
		// Liquids, ice and the other listed blocks keep their surface height but never take snow.
		if (!state.method_26227().method_15769()
			|| state.method_27852(class_2246.field_10477) || state.method_27852(class_2246.field_10491)
			|| state.method_27852(class_2246.field_27879)
			|| state.method_26164(class_3481.field_15467)) return;
		double height = shape.method_1105(class_2350.class_2351.field_11052);
		double width = shape.method_1105(class_2350.class_2351.field_11048)
			- shape.method_1091(class_2350.class_2351.field_11048);
		double depth = shape.method_1105(class_2350.class_2351.field_11051)
			- shape.method_1091(class_2350.class_2351.field_11051);
		// Only full-footprint blocks between 0.4 and 1 high carry snow; slabs below 0.4, fences
		// and partial shapes are rejected.
		if (height < 0.4 || height > 1.0001 || width < 0.99 || depth < 0.99) return;
		// Threshold cover*1.25-0.1: at cover 0.5 columns with gate below 0.525 snow; at cover 1
		// every gate below 1.15, i.e. all.
		if (gate(x, z) >= cover * 1.25 - 0.1) return;
		pos.method_10103(x, top + 1, z);
		// A block of this type above the surface already covers it, so no slab is added.
		if (level.method_8320(pos).method_27852(class_2246.field_10477)) return;
		snowed[idx] = true;
		slabBase[idx] = blockTop;
		visTop[idx] = blockTop + thickness;
		light[idx] = class_761.method_23794(level, pos);
	}

	private Piece build(class_638 level, int cx, int cz) {
		Piece piece = new Piece();
		piece.quantised = quantised;
		piece.stamp = tickCounter;
		// Built from the quantised level, not live cover, so a piece matches the level recorded in
		// it.
		double coverNow = quantised / (double) STEPS;
		// Between an eighth and a quarter of a block deep.
		float thickness = 0.125f + 0.125f * (float) coverNow;
		int ox = cx << 4;
		int oz = cz << 4;
		class_2338.class_2339 pos = new class_2338.class_2339();
		// 18x18 with a one-block border so side faces can compare against neighbours in adjacent
		// chunks.
		for (int lz = 0; lz < 18; lz++) {
			for (int lx = 0; lx < 18; lx++) {
				inspect(level, ox + lx - 1, oz + lz - 1, lz * 18 + lx, coverNow, thickness, pos);
			}
		}
		class_1058 sprite = class_310.method_1551().method_1549(class_1059.field_5275).apply(SNOW_SPRITE);
		float u0 = sprite.method_4594();
		float u1 = sprite.method_4577();
		float v0 = sprite.method_4593();
		float v1 = sprite.method_4575();
		class_287 buf = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_20888);
		float minY = Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;
		boolean any = false;
		for (int lz = 0; lz < 16; lz++) {
			for (int lx = 0; lx < 16; lx++) {
				// Inner 16x16 only; border columns are read but never meshed.
				int idx = ((lz + 1) * 18) + (lx + 1);
				if (!snowed[idx]) continue;
				any = true;
				float base = slabBase[idx];
				float top = visTop[idx];
				int lm = light[idx];
				minY = Math.min(minY, base);
				maxY = Math.max(maxY, top);
				float x0 = lx;
				float x1 = lx + 1;
				float z0 = lz;
				float z1 = lz + 1;
				// Slight overdraw so neighbouring pieces never leave a seam.
				float e = 0.004f;
				quad(buf, x0 - e, top, z1 + e, x1 + e, top, z1 + e, x1 + e, top, z0 - e, x0 - e, top, z0 - e, u0, v0, u1, v1, 1.0f, lm);
				// Sides go down to the higher of the slab base and the neighbour's surface.
				float nWest = visTop[idx - 1];
				float nEast = visTop[idx + 1];
				float nNorth = visTop[idx - 18];
				float nSouth = visTop[idx + 18];
				// Tolerance stops coplanar neighbours from emitting zero-height faces.
				if (nWest < top - 0.001f) {
					float y0 = Math.max(base, nWest);
					// V spans the face height so side texture is not stretched, e.g. a 0.25 drop
					// uses a quarter of the sprite.
					float vv = v0 + (v1 - v0) * (top - y0);
					// Side shades 0.6 east/west and 0.8 north/south give cheap directional
					// lighting.
					quad(buf, x0, y0, z1, x0, y0, z0, x0, top, z0, x0, top, z1, u0, v0, u1, vv, 0.6f, lm);
				}
				if (nEast < top - 0.001f) {
					float y0 = Math.max(base, nEast);
					float vv = v0 + (v1 - v0) * (top - y0);
					quad(buf, x1, y0, z0, x1, y0, z1, x1, top, z1, x1, top, z0, u0, v0, u1, vv, 0.6f, lm);
				}
				if (nNorth < top - 0.001f) {
					float y0 = Math.max(base, nNorth);
					float vv = v0 + (v1 - v0) * (top - y0);
					quad(buf, x0, y0, z0, x1, y0, z0, x1, top, z0, x0, top, z0, u0, v0, u1, vv, 0.8f, lm);
				}
				if (nSouth < top - 0.001f) {
					float y0 = Math.max(base, nSouth);
					float vv = v0 + (v1 - v0) * (top - y0);
					quad(buf, x1, y0, z1, x0, y0, z1, x0, top, z1, x1, top, z1, u0, v0, u1, vv, 0.8f, lm);
				}
			}
		}
		class_9801 mesh = buf.method_60794();
		// Even if the builder produced a mesh, a chunk with no snowed column keeps a null buffer.
		if (mesh != null && any) {
			class_291 vb = new class_291(class_291.class_8555.field_44793);
			vb.method_1353();
			vb.method_1352(mesh);
			// Unbinds so later rendering does not write into this buffer.
			class_291.method_1354();
			piece.buffer = vb;
			piece.minY = minY;
			piece.maxY = maxY;
		}
		return piece;
	}

	private static void quad(class_287 buf, float ax, float ay, float az, float bx, float by, float bz,
							 float cx, float cy, float cz, float dx, float dy, float dz,
							 float u0, float v0, float u1, float v1, float shade, int lm) {
		// Vertex order a,b,c,d with V flipped on the first pair; callers pass the bottom edge as
		// a,b.
		buf.method_22912(ax, ay, az).method_22915(shade, shade, shade, 1.0f).method_22913(u0, v1).method_60803(lm);
		buf.method_22912(bx, by, bz).method_22915(shade, shade, shade, 1.0f).method_22913(u1, v1).method_60803(lm);
		buf.method_22912(cx, cy, cz).method_22915(shade, shade, shade, 1.0f).method_22913(u1, v0).method_60803(lm);
		buf.method_22912(dx, dy, dz).method_22915(shade, shade, shade, 1.0f).method_22913(u0, v0).method_60803(lm);
	}

	public void render(WorldRenderContext context) {
		if (pieces.isEmpty() || !allowed(TwilightConfig.get(), TwilightRuntime.get())) return;
		class_243 cam = context.camera().method_19326();
		Matrix4f view = context.positionMatrix();
		Matrix4f projection = context.projectionMatrix();
		// Soot dulls the snow: 1.0 -> 0.62 at full soot.
		double soot = TwilightRuntime.get().soot();
		// Soot is clamped first, so out-of-range values cannot push brightness below 0.62 or above
		// 1.
		float brightness = (float) (1.0 - 0.38 * class_3532.method_15350(soot, 0.0, 1.0));
		RenderSystem.setShader(class_757::method_34548);
		RenderSystem.setShaderTexture(0, class_1059.field_5275);
		RenderSystem.setShaderColor(brightness, brightness, brightness * 1.03f, 1.0f);
		RenderSystem.enableDepthTest();
		RenderSystem.depthMask(true);
		RenderSystem.disableBlend();
		// Culling is off so face winding does not matter; it is turned back on at the end.
		RenderSystem.disableCull();
		// The cover takes block and sky light from the lightmap.
		context.lightmapTextureManager().method_3316();
		class_5944 shader = RenderSystem.getShader();
		for (var e : pieces.entrySet()) {
			Piece piece = e.getValue();
			if (piece.buffer == null) continue;
			int cx = (int) (e.getKey() >> 32);
			int cz = (int) (long) e.getKey();
			int ox = cx << 4;
			int oz = cz << 4;
			// Chunks with no frustum available are always drawn.
			if (context.frustum() != null && !context.frustum().method_23093(
				new class_238(ox, piece.minY, oz, ox + 16, piece.maxY, oz + 16))) continue;
			// Meshes are chunk-local and Y absolute, so only the camera offset is subtracted here,
			// keeping float precision far from origin.
			Matrix4f mv = new Matrix4f(view).translate(
				(float) (ox - cam.field_1352), (float) -cam.field_1351, (float) (oz - cam.field_1350));
			piece.buffer.method_1353();
			piece.buffer.method_34427(mv, projection, shader);
		}
		class_291.method_1354();
		context.lightmapTextureManager().method_3315();
		// Resets the shared shader tint so later rendering is not greyed by soot.
		RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
		RenderSystem.enableCull();
	}
}
