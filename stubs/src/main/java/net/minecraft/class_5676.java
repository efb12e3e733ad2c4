// Stand-in for Minecraft's CyclingButtonWidget (intermediary class_5676).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/** A button showing "option: value"; a click moves to the next value, after the last back to the first. */
public class class_5676<T> extends class_339 {
    private final class_2561 optionText;
    private final List<T> values;
    private final Function<T, class_2561> valueToText;
    private final class_7172.TooltipFactory<T> tooltipFactory;
    private final UpdateCallback<T> callback;
    private T value;

    private class_5676(class_2561 optionText, class_5677<T> builder, T value, UpdateCallback<T> callback) {
        super(optionText);
        this.optionText = optionText;
        this.values = builder.values;
        this.valueToText = builder.valueToText;
        this.tooltipFactory = builder.tooltipFactory;
        this.callback = callback;
        show(value);
    }

    public static <T> class_5677<T> method_32606(Function<T, class_2561> valueToText) {
        return new class_5677<>(valueToText);
    }

    /** A button cycling between ON and OFF, starting on {@code initial}. */
    public static class_5677<Boolean> method_32613(boolean initial) {
        return new class_5677<Boolean>(on -> class_2561.method_43471(on ? "options.on" : "options.off"))
            .method_32620(List.of(true, false))
            .method_32619(initial);
    }

    /** A value that is not among the values cycles to the first one. */
    @Override
    public void click() {
        // Always steps forward; Minecraft's button steps back when shift is held.
        show(values.get((values.indexOf(value) + 1) % values.size()));
        callback.onValueChange(this, value);
    }

    private void show(T value) {
        this.value = value;
        method_25355(class_5244.method_32700(optionText, valueToText.apply(value)));
        if (tooltipFactory != null) method_47400(tooltipFactory.apply(value));
    }

    @FunctionalInterface
    public interface UpdateCallback<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    /** Stand-in for CyclingButtonWidget.Builder (intermediary class_5677). */
    public static class class_5677<T> {
        private final Function<T, class_2561> valueToText;
        private List<T> values = List.of();
        private T initial;
        private class_7172.TooltipFactory<T> tooltipFactory;

        private class_5677(Function<T, class_2561> valueToText) {
            this.valueToText = valueToText;
        }

        public class_5677<T> method_32620(Collection<T> values) {
            this.values = new ArrayList<>(values);
            return this;
        }

        public class_5677<T> method_32619(T initial) {
            this.initial = initial;
            return this;
        }

        public class_5677<T> method_32618(class_7172.TooltipFactory<T> tooltipFactory) {
            this.tooltipFactory = tooltipFactory;
            return this;
        }

        /** Without an initial value the button starts on the first value. Position and size are not kept. */
        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 optionText,
                UpdateCallback<T> callback) {
            // An empty value list throws IndexOutOfBoundsException here, where Minecraft throws
            // IllegalStateException.
            return new class_5676<>(optionText, this, initial != null ? initial : values.get(0), callback);
        }
    }
}
