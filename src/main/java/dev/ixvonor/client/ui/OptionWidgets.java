/*
 * Builds the fixed-size option widgets that the settings pages put into their lists: on/off
 * toggles, cycling choosers over a list of values, and a slider that maps its position onto a min
 * to max range and shows it as a percentage. Each factory takes an id for its label and tooltip
 * keys, plus a getter or current value and a setter. So a widget reads the setting once when built
 * and writes back on every change. All widgets share one 150 by 20 size and are placed at 0,0, so
 * the list that holds them does the positioning.
 */
package dev.ixvonor.client.ui;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_5244;
import net.minecraft.class_5676;
import net.minecraft.class_7919;

/** Small widget factories shared by the menu screens; keeps the pages compact and uniform. */
@Environment(EnvType.CLIENT)
final class OptionWidgets {
    static final int WIDTH = 150;
    static final int HEIGHT = 20;

    private OptionWidgets() {}

    static class_2561 label(String id) {
        return class_2561.method_43471("ixvonor.option." + id);
    }

    static class_7919 tip(String id) {
        return class_7919.method_47407(class_2561.method_43471("ixvonor.option." + id + ".tooltip"));
    }

    /**
     * Tooltip and label keys both derive from the id, so every option needs an entry under
     * "ixvonor.option.<id>" and one under "<id>.tooltip".
     */
    static class_339 toggle(String id, BooleanSupplier get, Consumer<Boolean> set) {
        return class_5676.method_32613(get.getAsBoolean())
            .method_32618(v -> tip(id))
            .method_32617(0, 0, WIDTH, HEIGHT, label(id), (b, v) -> set.accept(v));
    }

    /**
     * Unlike toggle, the starting value arrives as current rather than through a getter, and it
     * should be one of values.
     */
    static <E> class_339 cycle(String id, List<E> values, E current, Function<E, class_2561> name, Consumer<E> set) {
        return class_5676.<E>method_32606(name)
            .method_32620(values).method_32619(current)
            .method_32618(v -> tip(id))
            .method_32617(0, 0, WIDTH, HEIGHT, label(id), (b, v) -> set.accept(v));
    }

    /**
     * min and max bound the stored value, not the percent shown: for hud_scale, 0.5 to 2.0, a
     * stored 1.0 is labelled "100%".
     */
    static class_339 percent(String id, double min, double max, DoubleSupplier get, DoubleConsumer set) {
        class_339 w = new Slider(label(id), min, max, get.getAsDouble(), set);
        w.method_47400(tip(id));
        return w;
    }

    @Environment(EnvType.CLIENT)
    private static final class Slider extends class_357 {
        private final class_2561 name;
        private final double min;
        private final double max;
        private final DoubleConsumer setter;

        Slider(class_2561 name, double min, double max, double current, DoubleConsumer setter) {
            // The slider's own position runs 0 to 1, so the starting value is normalized: with min
            // 0, max 1.5 and current 0.75 it starts at 0.5.
            super(0, 0, WIDTH, HEIGHT, class_5244.field_39003, (current - min) / (max - min));
            this.name = name;
            this.min = min;
            this.max = max;
            this.setter = setter;
            // Runs after the fields are assigned because the label depends on name, min and max,
            // and it replaces the placeholder message handed to super.
            method_25346();
        }

        private double actual() {
            // Inverts the constructor's normalization: position 0.5 on a 0 to 1.5 range gives
            // 0.75, which method_25346 shows as 75%.
            return min + field_22753 * (max - min);
        }

        @Override
        protected void method_25346() {
            method_25355(class_5244.method_32700(name, class_2561.method_43470(Math.round(actual() * 100) + "%")));
        }

        @Override
        protected void method_25344() {
            // Pushes the mapped value, not the 0 to 1 position, to the setter each time the slider
            // applies a new position.
            setter.accept(actual());
        }
    }
}
