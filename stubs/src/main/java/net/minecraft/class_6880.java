// Stand-in for Minecraft's RegistryEntry (intermediary class_6880).
package net.minecraft;

/** A value together with its registry key. */
public final class class_6880<T> {
    private final class_5321<T> key;
    private final T value;

    public class_6880(class_5321<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public T comp_349() {
        return value;
    }

    public boolean method_40225(class_5321<T> other) {
        return key.equals(other);
    }

    public class_5321<T> getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "Reference{" + key + "=" + value + "}";
    }
}
