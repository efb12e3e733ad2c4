// Stand-in for Minecraft's PersistentStateManager (intermediary class_26).
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/** The saved data of a world, kept as data/&lt;id&gt;.dat in the world's folder. */
public class class_26 {
    private final Path directory;
    private final class_7225.class_7874 registries;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    public class_26(Path directory, class_7225.class_7874 registries) {
        this.directory = directory;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            try {
                class_2487 file = class_2487.readFile(directory.resolve(key + ".dat"));
                return file.contains("data") ? type.deserializer().apply(file.getCompound("data"), registries)
                        : type.constructor().get();
            } catch (IOException e) {
                // A failed read throws in this stub; Minecraft logs the error and makes a new
                // state with the type's constructor instead.
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every state marked dirty. */
    public void save() throws IOException {
        for (Map.Entry<String, class_18> e : loaded.entrySet()) {
            if (!e.getValue().isDirty()) continue;
            class_2487 file = new class_2487();
            file.method_10566("data", e.getValue().method_75(new class_2487(), registries));
            file.writeFile(directory.resolve(e.getKey() + ".dat"));
            e.getValue().setDirty(false);
        }
    }
}
