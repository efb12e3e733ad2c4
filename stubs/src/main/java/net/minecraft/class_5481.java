// Stand-in for Minecraft's OrderedText (intermediary class_5481).
package net.minecraft;

/** One line of text, as the text renderer wraps it. */
@FunctionalInterface
public interface class_5481 {
    /**
     * Minecraft's OrderedText has no getString; it gives styled characters to a visitor.
     */
    String getString();
}
