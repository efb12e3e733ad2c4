// Stand-in for Minecraft's GameOptions (intermediary class_315).
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The game's options, read from and written to options.txt in the game directory, one key:value a line. */
public class class_315 {
    private static final Logger LOGGER = LoggerFactory.getLogger("GameOptions");

    public boolean field_1842;
    public class_1157 field_1875 = class_1157.field_5653;
    public boolean field_41785 = true;
    /**
     * Kept and written in degrees here; Minecraft's options.txt stores fov scaled, so 70 degrees
     * is written as 0.0.
     */
    private final class_7172<Integer> fov = new class_7172<>("fov", 70, Integer::valueOf, v -> Math.max(30, Math.min(110, v)));
    private final class_7172<Double> gamma = new class_7172<>("gamma", 0.5, Double::valueOf, v -> Math.max(0.0, Math.min(1.0, v)));
    private final class_7172<Integer> viewDistance =
        new class_7172<>("renderDistance", 12, Integer::valueOf, v -> Math.max(2, Math.min(32, v)));
    private final class_7172<class_4063> cloudRenderMode =
        new class_7172<>("renderClouds", class_4063.FANCY, class_4063::valueOf, v -> v);
    private final class_7172<class_1659> chatVisibility =
        new class_7172<>("chatVisibility", class_1659.field_7538, class_1659::valueOf, v -> v);
    /**
     * Only these five options and onboardAccessibility are read and written by this stub, where
     * Minecraft's options.txt holds every option.
     */
    private final List<class_7172<?>> all = List.of(fov, gamma, viewDistance, cloudRenderMode, chatVisibility);
    private final Path file;

    public class_315(Path gameDir) {
        file = gameDir.resolve("options.txt");
        if (Files.exists(file)) load();
    }

    private void load() {
        try {
            for (String line : Files.readAllLines(file)) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon);
                String value = line.substring(colon + 1);
                if (key.equals("onboardAccessibility")) field_41785 = Boolean.parseBoolean(value);
                for (class_7172<?> option : all) {
                    if (option.getKey().equals(key)) option.read(value);
                }
            }
        } catch (IOException e) {
            LOGGER.error("Failed to load options from {}", file, e);
        }
    }

    public void method_1640() {
        List<String> lines = new ArrayList<>();
        lines.add("onboardAccessibility:" + field_41785);
        for (class_7172<?> option : all) lines.add(option.getKey() + ":" + option.getValue());
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, lines);
        } catch (IOException e) {
            LOGGER.error("Failed to save options to {}", file, e);
        }
    }

    /** The view distance in chunks (the stand-in's server has no smaller limit). */
    public int method_38521() {
        return viewDistance.getValue();
    }

    public class_7172<Integer> method_41808() {
        return fov;
    }

    public class_7172<Double> method_42473() {
        return gamma;
    }

    public class_7172<Integer> method_42503() {
        return viewDistance;
    }

    public class_7172<class_4063> method_42528() {
        return cloudRenderMode;
    }

    public class_7172<class_1659> method_42539() {
        return chatVisibility;
    }
}
