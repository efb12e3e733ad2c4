// Stand-in for Minecraft's TextRenderer (intermediary class_327).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Measures and wraps text; every character is 6 px wide. */
public class class_327 {
    public int getWidth(String text) {
        return 6 * text.length();
    }

    /** Wraps {@code text} at spaces (and its line breaks) into lines no wider than {@code width}. */
    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                if (!line.isEmpty() && getWidth(line + " " + word) > width) {
                    String done = line;
                    lines.add(() -> done);
                    // An overlong word stays whole here; Minecraft breaks it mid-word.
                    line = word;
                } else {
                    line = line.isEmpty() ? word : line + " " + word;
                }
            }
            String last = line;
            lines.add(() -> last);
        }
        return lines;
    }
}
