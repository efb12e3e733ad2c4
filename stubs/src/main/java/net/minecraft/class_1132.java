// Stand-in for Minecraft's IntegratedServer (intermediary class_1132): the server of a singleplayer world.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    private final GameProfile host;

    /** Cheats are on, so the host is an operator of level 4; anyone else who joins has level 0. */
    public class_1132(Path saveDir, GameProfile host) {
        super(saveDir);
        this.host = host;
    }

    @Override
    public boolean method_19466(GameProfile profile) {
        return host.name().equals(profile.name());
    }

    @Override
    public int getPermissionLevel(GameProfile profile) {
        return method_19466(profile) ? 4 : 0;
    }
}
