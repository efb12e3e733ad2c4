// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222).
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 networkHandler;
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    @Override
    protected int getPermissionLevel() {
        return server.getPermissionLevel(method_7334());
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        networkHandler.sendMessage(message, overlay);
    }

    public class_2168 getCommandSource() {
        return new class_2168(server, getPos(), this, getPermissionLevel());
    }

    /** The death message goes to every player; the player then respawns at the world spawn. */
    @Override
    protected void onDeath(class_1282 source) {
        class_2561 message = source.getDeathMessage(this);
        for (class_3222 player : server.method_3760().method_14571()) player.method_7353(message, false);
        // Unlike Minecraft, where a dead player waits on the death screen and respawning creates a
        // new player entity, this stub at once heals, feeds and moves the same player back to
        // spawn.
        clearStatusEffects();
        setHealth(getMaxHealth());
        setFoodLevel(20);
        setPosition(0.5, method_51469().getSpawnY(), 0.5);
    }

    /** What the server saves of the player: position, game mode and the persistent attachments. */
    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10549("x", method_23317());
        nbt.method_10549("y", method_23318());
        nbt.method_10549("z", method_23321());
        nbt.method_10582("gameMode", getGameMode().name());
        writeAttachments(nbt);
        return nbt;
    }

    public void readNbt(class_2487 nbt) {
        setPosition(nbt.method_10574("x"), nbt.method_10574("y"), nbt.method_10574("z"));
        setGameMode(class_1934.valueOf(nbt.method_10558("gameMode")));
        readAttachments(nbt);
    }
}
