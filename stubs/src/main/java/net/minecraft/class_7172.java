// Stand-in for Minecraft's SimpleOption (intermediary class_7172).
package net.minecraft;

import java.util.function.Function;
import java.util.function.UnaryOperator;

/** One game option: a value, kept in range, stored in options.txt under its key. */
public final class class_7172<T> {
    private final String key;
    private final Function<String, T> parser;
    private final UnaryOperator<T> validator;
    private T value;

    /** {@code parser} reads the value as options.txt stores it; {@code validator} brings a value into range. */
    public class_7172(String key, T value, Function<String, T> parser, UnaryOperator<T> validator) {
        this.key = key;
        this.parser = parser;
        this.validator = validator;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    public void method_41748(T value) {
        this.value = validator.apply(value);
    }

    /** Sets the value from its options.txt form; one that does not parse leaves the value as it was. */
    public void read(String text) {
        try {
            method_41748(parser.apply(text));
        } catch (IllegalArgumentException ignored) {
            // A hand-edited or outdated line keeps the current value, as the game keeps its default.
        }
    }

    /** Gives the tooltip a widget shows for each value of the option. */
    @FunctionalInterface
    public interface TooltipFactory<T> {
        class_7919 apply(T value);
    }
}
