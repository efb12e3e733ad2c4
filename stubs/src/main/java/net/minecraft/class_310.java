// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the game's client and its loop.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Console;

/**
 * The client: 20 ticks a second on one thread, a frame after each tick. A singleplayer world
 * has an integrated server, the client world and player mirroring it, and the connection between
 * them. The window is 854 x 480 at GUI scale 2.
 */
public class class_310 {
    private static final int WINDOW_WIDTH = 854;
    private static final int WINDOW_HEIGHT = 480;
    private static final int GUI_SCALE = 2;
    private static class_310 instance;

    private final Console console;
    public final class_329 field_1705;
    public final class_315 field_1690;
    public final class_327 field_1772 = new class_327();
    public final class_761 field_1769;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    private final class_1144 soundManager = new class_1144();
    private final class_276 framebuffer = new class_276(WINDOW_WIDTH, WINDOW_HEIGHT);
    private final class_1156 tutorialManager = new class_1156();
    private final class_32 levelStorage;
    private final class_9779 tickCounter = new class_9779();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final GameProfile profile = GameProfile.offline("Player");
    private class_1132 server;
    private class_3222 serverPlayer;
    private class_634 networkHandler;
    private class_332 lastFrame;
    private volatile boolean running = true;

    public class_310(Console console) {
        instance = this;
        Path gameDir = FabricLoader.getInstance().getGameDir();
        this.console = console;
        this.field_1705 = new class_329(this);
        this.field_1690 = new class_315(gameDir);
        this.field_1769 = new class_761(this);
        this.levelStorage = new class_32(gameDir.resolve("saves"));
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Opens the first screen: the accessibility onboarding on the first start, else the title screen. */
    public void start() {
        method_1507(field_1690.field_41785 ? new class_8032(field_1690, () -> method_1507(new class_442())) : new class_442());
    }

    public Console getConsole() {
        return console;
    }

    public int getWindowWidth() {
        return WINDOW_WIDTH;
    }

    public int getWindowHeight() {
        return WINDOW_HEIGHT;
    }

    public int getScaledWidth() {
        return WINDOW_WIDTH / GUI_SCALE;
    }

    public int getScaledHeight() {
        return WINDOW_HEIGHT / GUI_SCALE;
    }

    public class_1132 method_1576() {
        return server;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /** Multiplayer servers are not part of the stand-in, so there is never a server entry. */
    public class_642 method_1558() {
        return null;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public Function<class_2960, class_1058> method_1549(class_2960 atlas) {
        // Any atlas id gives a new sprite on every call; Minecraft looks the id up in that atlas.
        return class_1058::new;
    }

    public class_1156 method_1577() {
        return tutorialManager;
    }

    public class_32 method_1586() {
        return levelStorage;
    }

    /** The loading overlay; the stand-in loads at once, so there is none. */
    public Object method_18506() {
        return null;
    }

    public class_7196 method_41735() {
        return new class_7196(this);
    }

    /** The DrawContext of the last frame, with what it drew. */
    public class_332 getLastFrame() {
        return lastFrame;
    }

    public void execute(Runnable task) {
        // Always queued for the next tick, even on the game thread, where Minecraft runs the task
        // at once.
        tasks.add(task);
    }

    public void method_1592() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        // Unlike Minecraft, a dead player gets no death screen in place of null.
        if (screen == null && field_1687 == null) screen = new class_442();
        field_1755 = screen;
        if (screen != null) screen.init(this, getScaledWidth(), getScaledHeight());
    }

    /** Opens the singleplayer world {@code name}, created on first use with cheats on, and joins it. */
    public void joinWorld(String name) {
        createWorld(name, class_1934.field_9215);
    }

    /** Opens the world {@code name}; a new one is made with {@code gameMode} for new players. */
    public void createWorld(String name, class_1934 gameMode) {
        if (server != null) leaveWorld();
        boolean exists = levelStorage.method_230(name);
        server = new class_1132(FabricLoader.getInstance().getGameDir().resolve("saves").resolve(name), profile);
        if (!exists) server.setDefaultGameMode(gameMode);
        networkHandler = new class_634(this);
        networkHandler.registerClientCommands();
        serverPlayer = server.method_3760().connect(profile, networkHandler);
        networkHandler.setServerHandler(serverPlayer.networkHandler);
        field_1687 = new class_638(this, server.method_30002());
        field_1724 = new class_746(this, field_1687, profile, networkHandler);
        field_1724.copyFrom(serverPlayer);
        method_1507(null);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(networkHandler, ClientPlayNetworking::send, this);
        console.println("Joined world " + name);
    }

    /** Leaves the world and saves it, back to the title screen. */
    public void leaveWorld() {
        if (server == null) return;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        for (class_3222 player : server.method_3760().method_14571().toArray(new class_3222[0])) {
            server.method_3760().remove(player);
        }
        server.save();
        soundManager.stopAll();
        server = null;
        serverPlayer = null;
        networkHandler = null;
        field_1687 = null;
        field_1724 = null;
        console.println("Left the world; it is saved");
        method_1507(null);
    }

    /** One tick: the handed-over tasks, the server, the client world and the client tick events, then a frame. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (server != null) server.tick();
        if (field_1687 != null) {
            field_1687.tick();
            field_1724.copyFrom(serverPlayer);
            ClientTickEvents.END_WORLD_TICK.invoker().onEndTick(field_1687);
        }
        soundManager.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        render();
    }

    /** One frame: the world renderer's passes, the HUD unless hidden, then the open screen. */
    private void render() {
        if (field_1687 != null) field_1769.renderFrame(tickCounter);
        class_332 context = new class_332(this);
        if (field_1687 != null && !field_1690.field_1842) HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
        if (field_1755 != null) field_1755.method_25394(context, 0, 0, tickCounter.method_60637(false));
        lastFrame = context;
    }

    /** Runs the game: one console line at most per tick, until .quit or scheduleStop. */
    public void run(InputStream input) {
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
                // Without input the game runs on, as with a window nobody types into.
            }
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
        int wait = 0;
        while (running) {
            long start = System.nanoTime();
            if (wait > 0) {
                wait--;
            } else {
                String line = lines.poll();
                if (line != null) wait = console.handle(this, line);
            }
            tick();
            long sleep = TimeUnit.MILLISECONDS.toNanos(50) - (System.nanoTime() - start);
            if (sleep > 0) {
                try {
                    TimeUnit.NANOSECONDS.sleep(sleep);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        leaveWorld();
    }
}
