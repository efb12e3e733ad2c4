// Stand-in for Minecraft's OptionListWidget (intermediary class_353).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The rows of an options screen, two widgets a row; the screen lists them as its own widgets. */
public class class_353 {
    private final List<class_339> widgets = new ArrayList<>();

    public List<class_339> getWidgets() {
        return widgets;
    }

    /** Adds a row; {@code second} may be null for a row with one widget. */
    public void method_20407(class_339 first, class_339 second) {
        widgets.add(first);
        if (second != null) widgets.add(second);
    }
}
