// Stand-in for Minecraft's WorldRenderer (intermediary class_761).
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Runs the world's passes of a frame as the game does (camera, fog, lightmap, sky, entities,
 * clouds, weather, the Fabric world render events) and keeps what each pass worked out in
 * {@link #lastFrame()}; nothing is drawn.
 */
public class class_761 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_765 lightmap;
    private final class_5617.class_5618 rendererContext = new class_5617.class_5618(new class_5599(), new class_759());
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private Frame frame = new Frame();
    private int grassColor;
    private int foliageColor;
    private int waterColor;
    private int reloads;

    /** What the passes of one frame worked out. */
    public static final class Frame {
        /** The fog colour after the fog pass, {@code [red, green, blue]}. */
        public float[] fogColor;
        /** The terrain fog range, in blocks. */
        public float fogStart;
        public float fogEnd;
        /** The sky brightness the lightmap used (0.2 at night to 1 by day, as graded). */
        public float skyLight;
        public class_243 skyColor;
        public float starBrightness;
        public boolean skyDrawn;
        public class_243 cloudColor;
        public boolean cloudsDrawn;
        /** The weather pass ran (was not skipped); it draws only while it rains. */
        public boolean weatherDrawn;
        public boolean rainTicked;
        public float cameraYaw;
        public float cameraPitch;
        /** The texture each rendered entity was drawn with, in the order drawn. */
        public final List<class_2960> entityTextures = new ArrayList<>();
    }

    public class_761(class_310 client) {
        this.client = client;
        this.lightmap = new class_765(client);
    }

    /** Packed light at a position: sky light 15 where the sky is seen, else 0; no block light. */
    public static int method_23794(class_1920 world, class_2338 pos) {
        // Only sky light 15 or 0 here, with block light always 0; the game packs the real sky and
        // block light levels.
        int sky = world.method_8311(pos) ? 15 : 0;
        return sky << 20;
    }

    /** One frame of the open world. */
    public void renderFrame(class_9779 tickCounter) {
        RenderSystem.beginFrame();
        frame = new Frame();
        class_638 world = client.field_1687;
        class_746 player = client.field_1724;
        if (world == null || player == null) return;
        float tickDelta = tickCounter.method_60637(true);
        int viewChunks = client.field_1690.method_38521();
        float viewDistance = Math.max(viewChunks * 16.0F, 32.0F);

        camera.method_19321(world, player, false, false, tickDelta);
        frame.cameraYaw = camera.getYaw();
        frame.cameraPitch = camera.getPitch();
        class_243 pos = camera.method_19326();
        Matrix4f positionMatrix = new Matrix4f().rotation(camera.getRotation().conjugate(new Quaternionf()));
        Matrix4f projection = new Matrix4f().setPerspective(
                (float) Math.toRadians(client.field_1690.method_41808().getValue()),
                client.getWindowWidth() / (float) client.getWindowHeight(), 0.05F, viewDistance * 4.0F);
        class_4604 frustum = new class_4604(positionMatrix, projection, pos.field_1352, pos.field_1351, pos.field_1350);
        WorldRenderContext context = new Context(camera, positionMatrix, projection, lightmap, frustum, world, tickCounter);

        class_758.method_3210(camera, tickDelta, world, viewChunks, 0.0F);
        frame.fogColor = class_758.getFogColor();
        class_758.method_3211(camera, class_758.class_4596.field_20946, viewDistance, false, tickDelta);
        lightmap.method_3313(tickDelta);
        frame.skyLight = lightmap.getSkyBrightness();
        method_3257(positionMatrix, projection, tickDelta, camera, false,
                () -> class_758.method_3211(camera, class_758.class_4596.field_20945, viewDistance, false, tickDelta));
        // The sky has its own fog; the terrain's comes back before the terrain and entities.
        class_758.method_3211(camera, class_758.class_4596.field_20946, viewDistance, false, tickDelta);
        frame.fogStart = RenderSystem.getShaderFogStart();
        frame.fogEnd = RenderSystem.getShaderFogEnd();

        WorldRenderEvents.BEFORE_ENTITIES.invoker().beforeEntities(context);
        renderEntities(world, tickDelta, pos);
        class_4587 matrices = new class_4587();
        matrices.method_34425(positionMatrix);
        method_3259(matrices, positionMatrix, projection, tickDelta, pos.field_1352, pos.field_1351, pos.field_1350);
        method_22714(lightmap, tickDelta, pos.field_1352, pos.field_1351, pos.field_1350);
        method_22713(camera);
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(context);
    }

    /** Each entity through the renderer its type's registered factory made; types without one are skipped. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderEntities(class_638 world, float tickDelta, class_243 cameraPos) {
        for (class_1297 entity : new ArrayList<>(world.getEntities())) {
            class_897 renderer = renderers.computeIfAbsent(entity.getType(), type -> {
                class_5617<?> factory = EntityRendererRegistry.get(type);
                return factory == null ? null : factory.create(rendererContext);
            });
            if (renderer == null) continue;
            class_4587 matrices = new class_4587();
            matrices.method_46416((float) (entity.method_23317() - cameraPos.field_1352),
                    (float) (entity.method_23318() - cameraPos.field_1351), (float) (entity.method_23321() - cameraPos.field_1350));
            frame.entityTextures.add(renderer.render(entity, tickDelta, matrices));
        }
    }

    /** The sky pass: sets up the sky fog and reads the sky colour and the stars of a normal sky. */
    public void method_3257(Matrix4f positionMatrix, Matrix4f projectionMatrix, float tickDelta, class_4184 camera,
                            boolean thickFog, Runnable fogCallback) {
        fogCallback.run();
        class_638 world = client.field_1687;
        if (!thickFog && world.method_28103().method_29992() == class_5294.class_5401.field_25640) {
            frame.skyColor = world.method_23777(camera.method_19326(), tickDelta);
            frame.starBrightness = world.method_23787(tickDelta);
            frame.skyDrawn = true;
        }
    }

    /** The cloud pass: reads the cloud colour. */
    public void method_3259(class_4587 matrices, Matrix4f positionMatrix, Matrix4f projectionMatrix, float tickDelta,
                            double cameraX, double cameraY, double cameraZ) {
        frame.cloudColor = client.field_1687.method_23785(tickDelta);
        frame.cloudsDrawn = true;
    }

    /** The rain and snow pass. */
    public void method_22714(class_765 lightmap, float tickDelta, double cameraX, double cameraY, double cameraZ) {
        // Only flagged here; the game draws rain and snow only while the rain gradient is above 0.
        frame.weatherDrawn = true;
    }

    /** The rain splashes and sounds of a tick. */
    public void method_22713(class_4184 camera) {
        frame.rainTicked = true;
    }

    /** Reloads the chunks: keeps the grass, foliage and water colours of the biome at the player. */
    public void method_3279() {
        class_638 world = client.field_1687;
        class_746 player = client.field_1724;
        if (world == null || player == null) return;
        class_1959 biome = world.method_23753(player.method_24515()).comp_349();
        grassColor = biome.method_8711(player.method_23317(), player.method_23321());
        foliageColor = biome.method_8698();
        waterColor = biome.method_8687();
        reloads++;
    }

    public Frame lastFrame() {
        return frame;
    }

    public class_4184 getCamera() {
        return camera;
    }

    public class_765 getLightmap() {
        return lightmap;
    }

    public int getGrassColor() {
        return grassColor;
    }

    public int getFoliageColor() {
        return foliageColor;
    }

    public int getWaterColor() {
        return waterColor;
    }

    public int getReloads() {
        return reloads;
    }

    private record Context(class_4184 camera, Matrix4f positionMatrix, Matrix4f projectionMatrix,
                           class_765 lightmapTextureManager, class_4604 frustum, class_638 world,
                           class_9779 tickCounter) implements WorldRenderContext {
    }
}
