// Stand-in for Minecraft's MutableText (intermediary class_5250).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Language;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    /** Colours are not shown on the console. */
    public class_5250 method_27692(class_124 formatting) {
        return this;
    }

    /** The text as the player reads it, translated through the lang files. */
    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(literal != null ? literal : Language.translate(key, args));
        for (class_2561 sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override
    public String toString() {
        // Gives the readable text, unlike Minecraft, whose toString lists content, style and
        // siblings.
        return getString();
    }
}
