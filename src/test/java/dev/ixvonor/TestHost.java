package dev.ixvonor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import dev.ixvonor.client.config.TwilightConfig;

import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

/**
 * Starts the stand-in host once for every test, as the launcher does, in a temporary game
 * directory, and types console lines into it as a user would.
 *
 * <p>The boot weaves the mixins into the game classes as they load, so no test may load one of
 * the six mixin targets (class_1959, class_4184, class_638, class_758, class_761, class_765)
 * before it: JUnit loads the types of every field, method and lambda of a test class when it
 * reads the class, so such a type may appear in a test's code but not in those signatures (the
 * boot fails, naming the class, when one was loaded too early).
 */
public final class TestHost {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static final class_310 CLIENT;
    /**
     * Numbers the worlds within this JVM, so each joinNewWorld gets a name not used before.
     */
    private static int worlds;

    static {
        try {
            // Must come before Main.boot, so the host starts in a fresh directory rather than one
            // left by an earlier run.
            System.setProperty("standin.gameDir", Files.createTempDirectory("ixvonor-test").toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Autoflush is on, so everything the host prints is already in OUT when type reads it.
        CLIENT = Main.boot(new PrintStream(OUT, true, StandardCharsets.UTF_8));
    }

    private TestHost() {
    }

    public static class_310 client() {
        return CLIENT;
    }

    /** Types each line, letting a tick (and any .wait) pass after it, as the launcher's loop does; returns what was shown. */
    public static synchronized String type(String... lines) {
        // Cleared first, so the result and printed() hold only what these lines showed. Called
        // with no lines, this only clears the buffer.
        OUT.reset();
        for (String line : lines) {
            int wait = CLIENT.getConsole().handle(CLIENT, line);
            // The <= means even a wait of 0 lets one tick pass; ".wait n" gives n + 1 ticks.
            for (int i = 0; i <= wait; i++) CLIENT.tick();
        }
        return OUT.toString(StandardCharsets.UTF_8);
    }

    /** What was shown since the last {@link #type}. */
    public static synchronized String printed() {
        return OUT.toString(StandardCharsets.UTF_8);
    }

    /** Joins a new world of its own. */
    public static String joinNewWorld() {
        String name = "world" + ++worlds;
        type(".join " + name);
        return name;
    }

    /** Lets ticks pass, one at a time, until {@code done} holds; false when it did not within {@code maxTicks}. */
    public static synchronized boolean tickUntil(BooleanSupplier done, int maxTicks) {
        // Checks before each tick and once after the last, so at most maxTicks ticks pass. With
        // maxTicks 0 it only checks.
        for (int i = 0; i < maxTicks; i++) {
            if (done.getAsBoolean()) return true;
            CLIENT.tick();
        }
        return done.getAsBoolean();
    }

    /** What {@code call} gives with the mod's config changed by {@code change}; the config is back to its defaults after. */
    public static <T> T withConfig(Consumer<TwilightConfig> change, Supplier<T> call) {
        // The live config is changed in place, and the finally block resets it even when call
        // throws.
        change.accept(TwilightConfig.get());
        try {
            return call.get();
        } finally {
            TwilightConfig.reset();
        }
    }

    public static MinecraftServer server() {
        return CLIENT.method_1576();
    }

    public static class_3222 player() {
        return server().method_3760().method_14571().get(0);
    }
}
