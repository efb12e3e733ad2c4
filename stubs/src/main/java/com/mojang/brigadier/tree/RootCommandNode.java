// Stand-in for Brigadier's RootCommandNode.
package com.mojang.brigadier.tree;

/** The nameless top of a command tree; always usable, never has a command. */
public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super("", null, source -> true);
    }
}
