// Stand-in for Minecraft's LevelStorage (intermediary class_32): the saves folder.
package net.minecraft;

import java.nio.file.Files;
import java.nio.file.Path;

public class class_32 {
    private final Path savesDir;

    public class_32(Path savesDir) {
        this.savesDir = savesDir;
    }

    public boolean method_230(String name) {
        return Files.exists(savesDir.resolve(name).resolve("level.dat"));
    }
}
