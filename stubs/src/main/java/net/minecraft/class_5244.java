// Stand-in for Minecraft's ScreenTexts (intermediary class_5244).
package net.minecraft;

/** Texts many screens share. */
public final class class_5244 {
    public static final class_2561 field_24334 = class_2561.method_43471("gui.done");
    public static final class_2561 field_24339 = class_2561.method_43471("gui.back");
    public static final class_2561 field_39003 = class_2561.method_43470("");

    private class_5244() {
    }

    /** An option's name and value as a button shows them, e.g. "Intensity: 100%". */
    public static class_5250 method_32700(class_2561 option, class_2561 value) {
        return class_2561.method_43469("options.generic_value", option, value);
    }
}
