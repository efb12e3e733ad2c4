// Stand-in for the player's keyboard, mouse and screen: the launcher's console.
package net.minecraft.client.main;

import java.io.PrintStream;

import net.minecraft.class_1268;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_634;

/** Reads what the player types and shows what the game shows, as lines of text. */
public final class Console {
    private final PrintStream out;

    public Console(PrintStream out) {
        this.out = out;
    }

    public void println(String line) {
        out.println(line);
        out.flush();
    }

    /** Handles one typed line; returns how many ticks to let pass before the next one. */
    public int handle(class_310 client, String line) {
        line = line.strip();
        if (line.isEmpty()) return 0;
        if (line.startsWith("/")) {
            if (client.method_1562() == null) println("Not in a world: .join [name] first");
            else client.method_1562().method_45730(line.substring(1));
            return 0;
        }
        String[] words = line.split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case ".join" -> client.joinWorld(arg.isEmpty() ? "world" : arg);
            case ".leave" -> client.leaveWorld();
            case ".quit" -> client.method_1592();
            case ".key" -> pressKey(arg);
            case ".use", ".interact", ".trade" -> {
                if (client.method_1562() == null) println("Not in a world: .join [name] first");
                else inWorld(client.method_1562(), words[0], arg);
            }
            case ".click", ".type" -> {
                if (client.field_1755 == null) println("No screen is open");
                else if (words[0].equals(".click")) client.field_1755.click(arg);
                else client.field_1755.type(arg);
            }
            case ".esc" -> {
                if (client.field_1755 != null) client.field_1755.escape();
                else if (client.method_1562() != null) inWorld(client.method_1562(), words[0], arg);
            }
            case ".hud" -> {
                class_332 frame = client.getLastFrame();
                if (frame == null || frame.getTexts().isEmpty()) println("The last frame drew no text");
                else frame.getTexts().forEach(this::println);
            }
            case ".wait" -> {
                try {
                    return Math.max(0, Integer.parseInt(arg));
                } catch (NumberFormatException e) {
                    println("Usage: .wait <ticks>");
                }
            }
            default -> println("Unknown console command: " + words[0]);
        }
        return 0;
    }

    /** Presses the key binding whose translation key, or bound letter, is {@code name}. */
    private void pressKey(String name) {
        for (class_304 binding : class_304.ALL) {
            if (binding.getTranslationKey().equals(name) || name.equalsIgnoreCase(binding.getBoundKeyName())) {
                binding.press();
                return;
            }
        }
        println("No key binding " + name);
    }

    private void inWorld(class_634 connection, String verb, String arg) {
        switch (verb) {
            case ".use" -> connection.useItem(class_1268.field_5808);
            case ".interact" -> connection.interactNearest();
            case ".trade" -> {
                if (!connection.isTradeOpen()) println("No trade screen is open");
                else if (!arg.matches("\\d+")) println("Usage: .trade <number>");
                else connection.trade(Integer.parseInt(arg));
            }
            default -> {
                if (connection.isTradeOpen()) connection.closeMerchant();
            }
        }
    }
}
