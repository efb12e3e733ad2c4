// Stand-in for Minecraft's KeyBinding (intermediary class_304).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A key binding: presses are counted until the game takes them with wasPressed. */
public class class_304 {
    /** Every key binding of the game. */
    public static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        // Type and category are ignored here.
        this.translationKey = translationKey;
        this.code = code;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public void press() {
        timesPressed++;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    /** The letter or digit the binding is bound to, or null when it is unbound or another key. */
    public String getBoundKeyName() {
        return code >= '0' && code <= 'Z' ? String.valueOf((char) code) : null;
    }
}
