// Stand-in for Minecraft's EntityArgumentType (intermediary class_2186), for single players.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/** A player given as @s, @p or a name; the parsed value is the selector as typed. */
public final class class_2186 implements ArgumentType<String> {
    private static final SimpleCommandExceptionType NOT_FOUND =
            new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.notfound.player"));

    private class_2186() {
    }

    public static class_2186 method_9305() {
        return new class_2186();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Only an optional @ and one unquoted word are read; the game's selector parser also takes
        // bracketed options and other forms, which this stub leaves unread.
        if (reader.canRead() && reader.peek() == '@') reader.skip();
        reader.readUnquotedString();
        return reader.getString().substring(start, reader.getCursor());
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        if (selector.equals("@s")) {
            if (source.getEntity() instanceof class_3222 self) return self;
            throw NOT_FOUND.create();
        }
        class_3222 nearest = null;
        for (class_3222 player : source.method_9211().method_3760().method_14571()) {
            if (selector.equals("@p")) {
                if (nearest == null || player.getPos().squaredDistanceTo(source.method_9222())
                        < nearest.getPos().squaredDistanceTo(source.method_9222())) nearest = player;
            } else if (player.method_7334().name().equals(selector)) {
                return player;
            }
        }
        if (nearest == null) throw NOT_FOUND.create();
        return nearest;
    }
}
