// Stand-in for Minecraft's PlayerManager (intermediary class_3324).
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

/** The players online; each player's data is kept in playerdata/&lt;uuid&gt;.dat of the world. */
public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private int viewDistance = 12;

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        return players;
    }

    public int getViewDistance() {
        return viewDistance;
    }

    public void setViewDistance(int viewDistance) {
        this.viewDistance = viewDistance;
    }

    /** A player joins through {@code client} (null for one with no client here). */
    public class_3222 connect(GameProfile profile, class_634 client) {
        class_3218 world = server.method_30002();
        class_3222 player = new class_3222(server, world, profile);
        try {
            Path file = dataFile(profile);
            if (file.toFile().exists()) player.readNbt(class_2487.readFile(file));
            else {
                player.setPosition(0.5, world.getSpawnY(), 0.5);
                player.setGameMode(server.getDefaultGameMode());
            }
        } catch (IOException e) {
            // Unreadable player data throws here, where Minecraft's player data loading logs a
            // warning and lets the player join without it.
            throw new UncheckedIOException(e);
        }
        player.networkHandler = new class_3244(server, player, client);
        players.add(player);
        world.method_8649(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.networkHandler,
                payload -> ServerPlayNetworking.send(player, payload), server);
        return player;
    }

    public void remove(class_3222 player) {
        save(player);
        players.remove(player);
        player.discard();
    }

    public void saveAll() {
        for (class_3222 player : players) save(player);
    }

    private void save(class_3222 player) {
        try {
            player.writeNbt().writeFile(dataFile(player.method_7334()));
        } catch (IOException e) {
            // A failed save throws here and stops the loop in saveAll; Minecraft's player data
            // saving logs a warning and carries on.
            throw new UncheckedIOException(e);
        }
    }

    private Path dataFile(GameProfile profile) {
        return server.getSaveDir().resolve("playerdata").resolve(profile.id() + ".dat");
    }
}
