// Stand-in for the game's /give, /tp and /gamerule commands.
package net.minecraft.server.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import java.util.Locale;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Offers /give with a bare item id, /tp by coordinates only, with no rotation or
 * entity-destination form, and /gamerule, where the game's commands offer more forms.
 */
public final class VanillaCommands {
    private static final DynamicCommandExceptionType UNKNOWN_ITEM =
            new DynamicCommandExceptionType(id -> class_2561.method_43469("argument.item.id.invalid", id));

    /** An item id such as minecraft:emerald. */
    private static final ArgumentType<class_1792> ITEM = reader -> {
        // Reads only the id, so components or NBT in square brackets after it, which the game's
        // item argument takes, are left unread and the command fails to parse.
        int start = reader.getCursor();
        while (reader.canRead() && (StringReader.isAllowedInUnquotedString(reader.peek()) || reader.peek() == ':'
                || reader.peek() == '/')) reader.skip();
        String id = reader.getString().substring(start, reader.getCursor());
        class_1792 item = class_7923.field_41178.get(class_2960.method_60654(id));
        if (item == null) {
            reader.setCursor(start);
            throw UNKNOWN_ITEM.createWithContext(reader, id);
        }
        return item;
    };

    /** A coordinate, absolute or relative to the source with ~. */
    private record Coordinate(boolean relative, double value) {
        /**
         * Whole numbers stay as typed, so /tp 10 64 10 lands at x 10.0, where the game centres x
         * and z to 10.5. Local ^ coordinates are not parsed.
         */
        double resolve(double origin) {
            return relative ? origin + value : value;
        }
    }

    private static final ArgumentType<Coordinate> COORDINATE = reader -> {
        boolean relative = reader.canRead() && reader.peek() == '~';
        if (relative) reader.skip();
        double value = relative && (!reader.canRead() || reader.peek() == ' ') ? 0.0 : reader.readDouble();
        return new Coordinate(relative, value);
    };

    private VanillaCommands() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("give").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("target", class_2186.method_9305())
                        .then(class_2170.method_9244("item", ITEM)
                                .executes(ctx -> give(ctx, 1))
                                .then(class_2170.method_9244("count", IntegerArgumentType.integer(1))
                                        .executes(ctx -> give(ctx, IntegerArgumentType.getInteger(ctx, "count")))))));

        dispatcher.register(class_2170.method_9247("tp").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("x", COORDINATE).then(class_2170.method_9244("y", COORDINATE)
                        .then(class_2170.method_9244("z", COORDINATE)
                                .executes(ctx -> teleport(ctx, ctx.getSource().method_9207())))))
                .then(class_2170.method_9244("target", class_2186.method_9305())
                        .then(class_2170.method_9244("x", COORDINATE).then(class_2170.method_9244("y", COORDINATE)
                                .then(class_2170.method_9244("z", COORDINATE)
                                        .executes(ctx -> teleport(ctx, class_2186.method_9315(ctx, "target"))))))));

        LiteralArgumentBuilder<class_2168> gamerule = class_2170.method_9247("gamerule").requires(s -> s.method_9259(2));
        class_1928.types().forEach((key, type) -> gamerule.then(class_2170.method_9247(key.getName())
                .executes(ctx -> {
                    String value = ctx.getSource().method_9211().method_3767().get(key).serialize();
                    ctx.getSource().method_9226(() -> class_2561.method_43469("commands.gamerule.query", key.getName(), value), false);
                    return 1;
                })
                .then(class_2170.method_9244("value", type.getArgumentType()).executes(ctx -> {
                    class_1928.class_4315 rule = ctx.getSource().method_9211().method_3767().get(key);
                    rule.set(ctx, "value");
                    ctx.getSource().method_9226(() -> class_2561.method_43469("commands.gamerule.set", key.getName(), rule.serialize()), true);
                    return 1;
                }))));
        dispatcher.register(gamerule);
    }

    private static int give(CommandContext<class_2168> ctx, int count) throws CommandSyntaxException {
        class_3222 player = class_2186.method_9315(ctx, "target");
        class_1792 item = ctx.getArgument("item", class_1792.class);
        // The result of insertStack is ignored, whereas the game's /give drops what does not fit
        // as an item at the player.
        player.method_31548().insertStack(new class_1799(item, count));
        ctx.getSource().method_9226(() -> class_2561.method_43469("commands.give.success.single", count,
                "[" + new class_1799(item).getName().getString() + "]", player.method_5476()), true);
        return count;
    }

    private static int teleport(CommandContext<class_2168> ctx, class_3222 player) {
        class_243 origin = ctx.getSource().method_9222();
        double x = ctx.getArgument("x", Coordinate.class).resolve(origin.field_1352);
        double y = ctx.getArgument("y", Coordinate.class).resolve(origin.field_1351);
        double z = ctx.getArgument("z", Coordinate.class).resolve(origin.field_1350);
        player.setPosition(x, y, z);
        ctx.getSource().method_9226(() -> class_2561.method_43469("commands.teleport.success.location.single",
                player.method_5476(), format(x), format(y), format(z)), true);
        return 1;
    }

    private static String format(double d) {
        return String.format(Locale.ROOT, "%f", d);
    }
}
