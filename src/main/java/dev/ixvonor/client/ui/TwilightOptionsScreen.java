/*
 * Hosts one settings page: the superclass builds the scrolling option list, and method_60325 fills
 * it by running the builder supplied by TwilightMainScreen. Whenever the page is removed, the
 * shared config is sanitized and saved.
 */
package dev.ixvonor.client.ui;

import dev.ixvonor.client.config.TwilightConfig;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_353;
import net.minecraft.class_437;
import net.minecraft.class_4667;

/** A single settings page rendered inside a scrolling option list. */
@Environment(EnvType.CLIENT)
final class TwilightOptionsScreen extends class_4667 {
    private final Consumer<class_353> builder;

    TwilightOptionsScreen(class_437 parent, class_2561 title, Consumer<class_353> builder) {
        // Passes the game's own options object from the client instance, which the superclass
        // constructor requires.
        super(parent, class_310.method_1551().field_1690, title);
        this.builder = builder;
    }

    @Override
    protected void method_60325() {
        // Hands the superclass's option list to the builder, which adds its two-widget rows to it.
        builder.accept(field_51824);
    }

    @Override
    public void method_25432() {
        // The save runs before the superclass's own removal handling.
        TwilightConfig.get().sanitize();
        TwilightConfig.save();
        super.method_25432();
    }
}
