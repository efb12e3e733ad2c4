// Stand-in for Minecraft's CommandManager (intermediary class_2170): the server's commands.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.server.command.VanillaCommands;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_2170 {
    private static final Logger LOGGER = LoggerFactory.getLogger("CommandManager");

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Makes the dispatcher with the vanilla commands, then lets mods add theirs. */
    public class_2170() {
        VanillaCommands.register(dispatcher);
        // Always integrated; Minecraft passes the dedicated environment on a dedicated server.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() { }, class_5364.INTEGRATED);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<class_2168> getDispatcher() {
        return dispatcher;
    }

    /** Runs a command as the game does: a syntax error or a failure is shown to the source, never thrown. */
    public void execute(class_2168 source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            showSyntaxError(e, source::sendError);
        } catch (Exception e) {
            LOGGER.debug("Command exception: /{}", command, e);
            source.sendError(class_2561.method_43471("command.failed"));
        }
    }

    /** The error's message, then the input up to where it went wrong, marked as the game marks it. */
    public static void showSyntaxError(CommandSyntaxException e, java.util.function.Consumer<class_2561> out) {
        out.accept(class_2561.method_43470(e.getRawMessage().getString()));
        if (e.getInput() != null && e.getCursor() >= 0) {
            int cursor = Math.min(e.getInput().length(), e.getCursor());
            out.accept(class_2561.method_43470((cursor > 10 ? "..." : "")
                    + e.getInput().substring(Math.max(0, cursor - 10), cursor) + e.getInput().substring(cursor))
                    .method_10852(class_2561.method_43471("command.context.here")));
        }
    }

    /** Stand-in for CommandManager.RegistrationEnvironment. */
    public enum class_5364 {
        INTEGRATED
    }
}
