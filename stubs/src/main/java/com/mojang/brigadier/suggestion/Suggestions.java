// Stand-in for Brigadier's Suggestions.
package com.mojang.brigadier.suggestion;

import java.util.List;

/** The suggested strings, in the order they were added. */
public class Suggestions {
    /**
     * Plain strings; Brigadier keeps Suggestion objects, each with its range.
     */
    private final List<String> list;

    public Suggestions(List<String> list) {
        this.list = List.copyOf(list);
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }
}
