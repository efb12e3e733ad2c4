// Stand-in for Minecraft's MinecraftServer: the game rules, the overworld, the players and the commands.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5455;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only an overworld, where the game's server also keeps the nether and the end. Nothing here
 * ticks on its own thread, so a caller drives it by calling tick and save.
 */
public abstract class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger("Server");

    private final Path saveDir;
    private final class_5455 registries = new class_5455();
    private final class_1928 gameRules = new class_1928();
    private final class_3324 playerManager = new class_3324(this);
    private final class_3218 overworld;
    private final class_2170 commandManager;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int ticks;
    private class_1934 defaultGameMode = class_1934.field_9215;

    /** Opens the world saved in {@code saveDir}, or a new one. */
    protected MinecraftServer(Path saveDir) {
        this.saveDir = saveDir;
        this.overworld = new class_3218(this, saveDir);
        try {
            class_2487 level = class_2487.readFile(saveDir.resolve("level.dat"));
            overworld.readNbt(level);
            gameRules.readNbt(level.getCompound("GameRules"));
            if (level.contains("GameType")) defaultGameMode = class_1934.valueOf(level.method_10558("GameType"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.commandManager = new class_2170();
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_1928 method_3767() {
        return gameRules;
    }

    public int method_3780() {
        return ticks;
    }

    public class_5455 getRegistryManager() {
        return registries;
    }

    public class_2170 getCommandManager() {
        return commandManager;
    }

    public Path getSaveDir() {
        return saveDir;
    }

    public Path method_27050(class_5218 path) {
        return saveDir.resolve(path.relativePath());
    }

    /** The game mode new players start in. */
    public class_1934 getDefaultGameMode() {
        return defaultGameMode;
    }

    public void setDefaultGameMode(class_1934 gameMode) {
        defaultGameMode = gameMode;
    }

    public abstract boolean method_19466(GameProfile profile);

    public abstract int getPermissionLevel(GameProfile profile);

    /** Hands a task to the server thread; it runs at the start of the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One server tick: the handed-over tasks, the world, then the end-of-tick event. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        ticks++;
        overworld.tick();
        // Only the end-of-tick Fabric event fires here, and START_SERVER_TICK, which Fabric API
        // fires as the game's server tick begins, is never invoked. Unlike the game, this tick
        // never autosaves.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void log(String message) {
        LOGGER.info(message);
    }

    /** Saves the world: its clock and rules, the saved data and every player. */
    public void save() {
        try {
            class_2487 level = new class_2487();
            overworld.writeNbt(level);
            level.method_10566("GameRules", gameRules.toNbt());
            level.method_10582("GameType", defaultGameMode.name());
            level.writeFile(saveDir.resolve("level.dat"));
            overworld.method_17983().save();
            playerManager.saveAll();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
