// Stand-in for Minecraft's Registry (intermediary class_2378).
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Values by id, in registration order. A loader, where given, supplies values on first lookup. */
public class class_2378<T> implements Iterable<T> {
    private final class_5321<class_2378<T>> key;
    private final Function<class_2960, T> loader;
    private final Map<class_2960, class_6880<T>> entries = new LinkedHashMap<>();
    private final Map<T, class_6880<T>> byValue = new IdentityHashMap<>();

    public class_2378(class_5321<class_2378<T>> key) {
        this(key, id -> null);
    }

    public class_2378(class_5321<class_2378<T>> key, Function<class_2960, T> loader) {
        this.key = key;
        this.loader = loader;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.add(id, value);
        return value;
    }

    public static <T> class_6880<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
        return registry.add(id, value);
    }

    /** The entry for {@code key}; a key the registry does not hold fails as in the game. */
    public class_6880<T> method_40290(class_5321<T> valueKey) {
        class_6880<T> entry = lookup(valueKey.getValue());
        if (entry == null) throw new IllegalStateException("Missing key in " + key + ": " + valueKey);
        return entry;
    }

    private class_6880<T> add(class_2960 id, T value) {
        if (entries.containsKey(id)) throw new IllegalStateException("Duplicate registration of " + id + " in " + key);
        class_6880<T> entry = new class_6880<>(class_5321.method_29179(key, id), value);
        entries.put(id, entry);
        byValue.put(value, entry);
        return entry;
    }

    private class_6880<T> lookup(class_2960 id) {
        class_6880<T> entry = entries.get(id);
        if (entry == null) {
            // Unlike the game, whose registries are filled up front and never grow on lookup, an
            // unknown id here may be made by the loader and registered on the spot.
            T loaded = loader.apply(id);
            if (loaded != null) entry = add(id, loaded);
        }
        return entry;
    }

    public T get(class_2960 id) {
        class_6880<T> entry = lookup(id);
        return entry == null ? null : entry.comp_349();
    }

    public class_2960 getId(T value) {
        class_6880<T> entry = byValue.get(value);
        return entry == null ? null : entry.getKey().getValue();
    }

    public class_5321<class_2378<T>> getKey() {
        return key;
    }

    public List<class_2960> getIds() {
        return new ArrayList<>(entries.keySet());
    }

    @Override
    public Iterator<T> iterator() {
        List<T> values = new ArrayList<>();
        for (class_6880<T> e : entries.values()) values.add(e.comp_349());
        return values.iterator();
    }
}
