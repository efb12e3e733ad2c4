// Stand-in for Minecraft's client launcher (net.minecraft.client.main.Main).
package net.minecraft.client.main;

import java.io.PrintStream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1294;
import net.minecraft.class_1802;
import net.minecraft.class_310;

/** Starts the game: Fabric Loader's part (the mods' main, then client entrypoints), then the client on the console. */
public final class Main {
    private static class_310 client;

    private Main() {
    }

    public static void main(String[] args) {
        // The arguments are ignored here; the game's launcher reads options such as the game
        // directory from them.
        boot(System.out).run(System.in);
    }

    /** Loads the game and the mods once, and makes the client; later calls return the same client. */
    public static synchronized class_310 boot(PrintStream out) {
        if (client != null) return client;
        FabricLoader loader = FabricLoader.getInstance();
        // The vanilla content registers before any mod, as the game's bootstrap does.
        class_1802.field_8687.getClass();
        class_1294.field_5909.getClass();
        for (ModInitializer mod : loader.getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        client = new class_310(new Console(out));
        for (ClientModInitializer mod : loader.getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
        client.start();
        return client;
    }
}
