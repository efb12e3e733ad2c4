/*
 * Client entry point that loads the config, binds the two entity renderers and wires client events
 * to the mod's singleton systems. Scenario payloads from the server are applied to
 * TwilightRuntime, while joins and disconnects start and tear down the runtime, ash, snow and
 * audio state. Each world tick with a player advances the systems in a fixed order. World and HUD
 * render hooks then draw snow, ash, screen effects and the HUD from the state those ticks left
 * behind.
 */
package dev.ixvonor.client;

import dev.ixvonor.client.audio.AudioEngine;
import dev.ixvonor.client.command.TwilightCommands;
import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.dev.DemoDriver;
import dev.ixvonor.client.render.AshSystem;
import dev.ixvonor.client.render.AshWalkerRenderer;
import dev.ixvonor.client.render.HudRenderer;
import dev.ixvonor.client.render.ScavengerRenderer;
import dev.ixvonor.client.render.ScreenFx;
import dev.ixvonor.client.render.SnowCover;
import dev.ixvonor.client.render.WeatherState;
import dev.ixvonor.client.state.AutoStarter;
import dev.ixvonor.client.state.TwilightRuntime;
import dev.ixvonor.client.ui.TwilightMainScreen;
import dev.ixvonor.content.ModEntities;
import dev.ixvonor.net.ScenarioSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Client-only initializer: rendering, audio, HUD, input, and world events. */
@Environment(EnvType.CLIENT)
public final class TwilightClient implements ClientModInitializer {
    public static final String MOD_ID = "ixvonor";
    public static final Logger LOGGER = LoggerFactory.getLogger("Twilight at Noon");

    /**
     * Shared category for both key bindings; menuKey and photoKey are set once in
     * onInitializeClient and polled on every client tick.
     */
    private static final String KEY_CATEGORY = "key.categories.ixvonor";
    private static class_304 menuKey;
    private static class_304 photoKey;

    @Override
    public void onInitializeClient() {
        TwilightConfig.load();

        EntityRendererRegistry.register(ModEntities.ASH_WALKER, AshWalkerRenderer::new);
        EntityRendererRegistry.register(ModEntities.SCAVENGER, ScavengerRenderer::new);

        // Each ScenarioSyncPayload is queued through the client's execute, so
        // TwilightRuntime.applyServer runs on the client thread along with the tick and render
        // code that reads the runtime.
        ClientPlayNetworking.registerGlobalReceiver(ScenarioSyncPayload.TYPE,
                (payload, context) -> context.client().execute(
                        () -> TwilightRuntime.get().applyServer(payload)));

        // The menu key defaults to K, while the photo key is registered with GLFW_KEY_UNKNOWN, so
        // it stays unbound until the player assigns a key.
        menuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.ixvonor.menu", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, KEY_CATEGORY));
        photoKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.ixvonor.photo", class_3675.class_307.field_1668, GLFW.GLFW_KEY_UNKNOWN, KEY_CATEGORY));

        ClientCommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess) -> TwilightCommands.register(dispatcher));

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> TwilightRuntime.get().onJoin(client));
        // Disconnect clears runtime, ash, snow and every audio loop so state from one session does
        // not carry into the next world.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            TwilightRuntime.get().onLeave();
            AshSystem.get().clear();
            SnowCover.get().clear();
            AudioEngine.get().stopAll();
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Key presses are drained in a loop so every press queued since the last tick is
            // consumed; after the first press opens the screen, later presses in the same tick
            // find a screen open and do nothing.
            while (menuKey.method_1436()) {
                // Only open the menu when no other screen is showing.
                if (client.field_1755 == null) {
                    client.method_1507(new TwilightMainScreen(null));
                }
            }
            // Each press flips photoMode, so two presses in one tick cancel out; the on/off
            // message is only sent when a local player exists.
            while (photoKey.method_1436()) {
                HudRenderer.photoMode = !HudRenderer.photoMode;
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(
                            class_2561.method_43471(HudRenderer.photoMode
                                            ? "ixvonor.photo.on" : "ixvonor.photo.off"),
                            true);
                }
            }
        });

        ClientTickEvents.END_WORLD_TICK.register(world -> {
            class_310 mc = class_310.method_1551();
            class_746 player = mc.field_1724;
            if (player == null) return; // no player yet, nothing to advance
            // Order matters: AutoStarter and TwilightRuntime update first, and AudioEngine runs
            // last because it reads both TwilightRuntime and the WeatherState values updated just
            // above.
            AutoStarter.tick(world, player);
            TwilightRuntime.get().tick(mc, world, player);
            SnowCover.get().tick(world, player);
            WeatherState.update(world, player);
            AshSystem.get().tick(world, player);
            AudioEngine.get().tick(world, player);
        });

        // Snow cover draws before entities; ash draws after translucent geometry, and only while
        // the config is enabled and the runtime reports a sky dimension.
        WorldRenderEvents.BEFORE_ENTITIES.register(SnowCover.get()::render);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(ctx -> {
            TwilightRuntime rt = TwilightRuntime.get();
            if (TwilightConfig.get().enabled && rt.skyDimension()) {
                AshSystem.get().render(ctx.camera(), ctx.lightmapTextureManager(), ctx.world(),
                        ctx.tickCounter().method_60637(false));
            }
        });

        HudRenderCallback.EVENT.register((graphics, delta) -> {
            ScreenFx.render(graphics, delta); // screen effects draw beneath the HUD
            HudRenderer.render(graphics, delta);
        });

        // The demo hook is installed after all other hooks, and the ready message is logged only
        // once every registration above has run.
        DemoDriver.installIfRequested();
        LOGGER.info("Twilight at Noon is ready");
    }
}
