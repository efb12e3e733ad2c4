// Stand-in for Brigadier's Message.
package com.mojang.brigadier;

/** A piece of text shown to the user, e.g. an error message. */
public interface Message {
    String getString();
}
