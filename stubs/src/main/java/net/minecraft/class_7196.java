// Stand-in for Minecraft's IntegratedServerLoader (intermediary class_7196): opens singleplayer worlds.
package net.minecraft;

import java.util.function.Function;

public class class_7196 {
    private final class_310 client;

    public class_7196(class_310 client) {
        this.client = client;
    }

    /** Opens an existing world. */
    public void method_57784(String levelName, Runnable onCancel) {
        client.joinWorld(levelName);
    }

    /** Makes a new world with the given settings and opens it. */
    public void method_41895(String levelName, class_1940 levelInfo, class_5285 generatorOptions,
                             Function<class_5455, class_7723> dimensions, class_437 parent) {
        client.createWorld(levelName, levelInfo.gameMode());
    }
}
