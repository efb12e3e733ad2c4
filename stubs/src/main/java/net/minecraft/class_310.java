// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the game's client and its loop.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Console;

/**
 * The client: 20 ticks a second on one thread. A singleplayer world has an integrated server,
 * the local player and the connection between them.
 */
public class class_310 {
    private static class_310 instance;

    private final Console console;
    public final class_329 field_1705;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final GameProfile profile = GameProfile.offline("Player");
    private class_1132 server;
    private class_634 networkHandler;
    private volatile boolean running = true;

    public class_310(Console console) {
        instance = this;
        this.console = console;
        this.field_1705 = new class_329(this);
        console.println("Minecraft 1.21.1 (stand-in host): title screen. Type .join [name] to open a world, .quit to leave.");
    }

    public static class_310 method_1551() {
        return instance;
    }

    public Console getConsole() {
        return console;
    }

    public class_1132 method_1576() {
        return server;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void method_1592() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** Opens the singleplayer world {@code name} (created on first use, cheats on) and joins it. */
    public void joinWorld(String name) {
        if (server != null) leaveWorld();
        server = new class_1132(FabricLoader.getInstance().getGameDir().resolve("saves").resolve(name), profile);
        networkHandler = new class_634(this);
        class_3222 player = server.method_3760().connect(profile, networkHandler);
        networkHandler.setServerHandler(player.networkHandler);
        console.println("Joined world " + name);
    }

    /** Leaves the world and saves it. */
    public void leaveWorld() {
        if (server == null) return;
        for (class_3222 player : server.method_3760().method_14571().toArray(new class_3222[0])) {
            server.method_3760().remove(player);
        }
        server.save();
        server = null;
        networkHandler = null;
        console.println("Left the world; it is saved");
    }

    /** One tick: the tasks handed to the client, then the server. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (server != null) server.tick();
    }

    /** Runs the game: one console line at most per tick, until .quit or the end of the input. */
    public void run(InputStream input) {
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
                // The end of the input quits as well.
            }
            lines.add(".quit");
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
