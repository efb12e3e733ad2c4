/*
 * Registers the client-side /twilight command tree with Brigadier and sends each subcommand to a
 * static handler. Handlers that change the scenario delegate to ScenarioControl and report the
 * returned ScenarioSpec through describe, treating a null spec as not being in a world. Read-only
 * handlers query the TwilightRuntime singleton. The scale and reload handlers go through
 * TwilightConfig, and photo flips a static HudRenderer flag. Handlers return 1 when the request
 * went through and 0 when it was turned away, and every message goes out as command feedback
 * through say or fail.
 */
package dev.ixvonor.client.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.render.HudRenderer;
import dev.ixvonor.client.state.ScenarioControl;
import dev.ixvonor.client.state.TwilightRuntime;
import dev.ixvonor.core.Radiation;
import dev.ixvonor.core.ScenarioPreset;
import dev.ixvonor.core.ScenarioSpec;
import dev.ixvonor.core.SeedCode;
import dev.ixvonor.core.TimeScale;
import dev.ixvonor.core.WinterSnapshot;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2172;
import net.minecraft.class_2561;

/**
 * Client commands under {@code /twilight}.
 *
 * <p>{@code start} and {@code jump} take the same arguments; they differ only in the sequence flag
 * passed to {@link ScenarioControl#start}.
 */
@Environment(EnvType.CLIENT)
public final class TwilightCommands {
    /**
     * Offers the id of every ScenarioPreset as tab-completion for the preset argument; the typed
     * word is still checked later in start, because a word argument accepts any token.
     */
    private static final SuggestionProvider<FabricClientCommandSource> PRESETS =
            (ctx, builder) -> class_2172.method_9264(
                    Arrays.stream(ScenarioPreset.values()).map(p -> p.id), builder);
    /**
     * Offers every TimeScale id as a suggestion for the scale argument, the same way PRESETS does
     * for presets.
     */
    private static final SuggestionProvider<FabricClientCommandSource> SCALES =
            (ctx, builder) -> class_2172.method_9264(
                    Arrays.stream(TimeScale.values()).map(s -> s.id), builder);

    private TwilightCommands() {
    }

    /**
     * Builds one literal root with optional trailing arguments, where each depth has its own
     * executes, so omitted arguments fall back to the values written in those lambdas. For
     * example, a bare "detonate" runs 300 kt at 30 km with bearing -1 (random), while "detonate
     * 50" keeps 30 km and a random bearing. A start or jump with no seed passes -1L, and the
     * root's own executes prints help when no subcommand is given.
     */
    public static void register(CommandDispatcher<FabricClientCommandSource> d) {
        d.register(ClientCommandManager.literal("twilight")
                .then(ClientCommandManager.literal("start")
                        .then(ClientCommandManager.argument("preset", StringArgumentType.word())
                                .suggests(PRESETS)
                                .executes(ctx -> start(ctx, -1L, true))
                                .then(ClientCommandManager.argument("seed", StringArgumentType.word())
                                        .executes(ctx -> start(ctx, parseSeed(ctx), true)))))
                .then(ClientCommandManager.literal("jump")
                        .then(ClientCommandManager.argument("preset", StringArgumentType.word())
                                .suggests(PRESETS)
                                .executes(ctx -> start(ctx, -1L, false))
                                .then(ClientCommandManager.argument("seed", StringArgumentType.word())
                                        .executes(ctx -> start(ctx, parseSeed(ctx), false)))))
                .then(ClientCommandManager.literal("detonate")
                        .executes(ctx -> detonate(ctx, 300.0, 30.0, -1.0))
                        .then(ClientCommandManager.argument("yield_kt", DoubleArgumentType.doubleArg(1, 20_000))
                                .executes(ctx -> detonate(ctx, DoubleArgumentType.getDouble(ctx, "yield_kt"),
                                        30.0, -1.0))
                                .then(ClientCommandManager.argument("distance_km", DoubleArgumentType.doubleArg(1, 300))
                                        .executes(ctx -> detonate(ctx, DoubleArgumentType.getDouble(ctx, "yield_kt"),
                                                DoubleArgumentType.getDouble(ctx, "distance_km"), -1.0))
                                        .then(ClientCommandManager.argument("bearing", DoubleArgumentType.doubleArg(0, 360))
                                                .executes(ctx -> detonate(ctx, DoubleArgumentType.getDouble(ctx, "yield_kt"),
                                                        DoubleArgumentType.getDouble(ctx, "distance_km"),
                                                        DoubleArgumentType.getDouble(ctx, "bearing")))))))
                .then(ClientCommandManager.literal("stop").executes(TwilightCommands::stop))
                .then(ClientCommandManager.literal("skip")
                        .then(ClientCommandManager.argument("days", DoubleArgumentType.doubleArg(0, 4000))
                                .executes(TwilightCommands::skip)))
                .then(ClientCommandManager.literal("scale")
                        .then(ClientCommandManager.argument("scale", StringArgumentType.word())
                                .suggests(SCALES)
                                .executes(TwilightCommands::scale)))
                .then(ClientCommandManager.literal("status").executes(TwilightCommands::status))
                .then(ClientCommandManager.literal("seed").executes(TwilightCommands::seed))
                .then(ClientCommandManager.literal("photo").executes(TwilightCommands::photo))
                .then(ClientCommandManager.literal("reload").executes(TwilightCommands::reload))
                .executes(TwilightCommands::help));
    }

    /**
     * Sends plain, unstyled feedback text to the command source.
     */
    private static void say(CommandContext<FabricClientCommandSource> ctx, String text) {
        ctx.getSource().sendFeedback(class_2561.method_43470(text));
    }

    /**
     * Same as say but applies a formatting constant to the text, and is used for every rejected
     * request; it does not change the return value, which the caller sets.
     */
    private static void fail(CommandContext<FabricClientCommandSource> ctx, String text) {
        ctx.getSource().sendFeedback(class_2561.method_43470(text).method_27692(class_124.field_1061));
    }

    /** Decodes the seed argument; -2 marks a code that is not valid. */
    private static long parseSeed(CommandContext<FabricClientCommandSource> ctx) {
        // Any negative decoded value becomes -2, so a bad code can never collide with the -1L that
        // register passes when the seed argument is omitted.
        long seed = SeedCode.decode(StringArgumentType.getString(ctx, "seed"));
        return seed < 0 ? -2 : seed;
    }

    /**
     * Builds the one-line summary shared by start, detonate and status. The seed is re-encoded so
     * the player sees the same code form that start accepts, and distance is converted from
     * metres, so 30000 m prints as 30.0 km.
     */
    private static String describe(ScenarioSpec spec) {
        // Specs without a strike have no yield, distance or bearing to show, so only the preset,
        // the seed and the endless flag are printed.
        if (!spec.hasStrike()) {
            return String.format("%s, seed %s, winter only%s", spec.presetId(),
                    SeedCode.encode(spec.seed()), spec.endless() ? ", endless" : "");
        }
        return String.format("%s, seed %s: %.0f kt at %.1f km, bearing %.0f, %d distant strikes",
                spec.presetId(), SeedCode.encode(spec.seed()), spec.yieldKt(),
                spec.distanceM() / 1000.0, spec.bearingDeg(), spec.distantStrikes());
    }

    /**
     * Shared by start and jump, which differ only in the sequence flag. Checks run in order:
     * unknown preset, then invalid seed, then ScenarioControl, so an unknown preset is reported
     * even when the seed is also bad, and nothing is started unless both inputs pass.
     */
    private static int start(CommandContext<FabricClientCommandSource> ctx, long seed, boolean sequence) {
        String name = StringArgumentType.getString(ctx, "preset");
        ScenarioPreset preset = ScenarioPreset.byId(name);
        if (preset == null) {
            fail(ctx, "Unknown preset '" + name + "'. Try: " + String.join(", ",
                    Arrays.stream(ScenarioPreset.values()).map(p -> p.id).toList()));
            return 0;
        }
        // -2 comes only from parseSeed, so this rejects a malformed code without ever calling
        // ScenarioControl.
        if (seed == -2) {
            fail(ctx, "That seed code is not valid. Codes look like 7K3M-Q9XD.");
            return 0;
        }
        ScenarioSpec spec = ScenarioControl.start(preset, seed, sequence);
        // A null spec from ScenarioControl is reported as needing to join a world.
        if (spec == null) {
            fail(ctx, "Join a world first.");
            return 0;
        }
        say(ctx, "Started " + describe(spec));
        return 1;
    }

    /**
     * The bearing argument is limited to 0–360, so -1 can only come from the shorter forms in
     * register and acts as the "pick one" marker; an explicit 0 is kept as given.
     */
    private static int detonate(CommandContext<FabricClientCommandSource> ctx, double kt, double km,
                                double bearing) {
        // Picks a random bearing in [0, 360) when none was supplied.
        double b = bearing >= 0 ? bearing : Math.random() * 360;
        // ScenarioControl takes metres, so 30 km becomes 30000; the seed is always -1L here, since
        // detonate has no seed argument.
        ScenarioSpec spec = ScenarioControl.detonate(kt, km * 1000, b, -1L);
        if (spec == null) {
            fail(ctx, "Join a world first.");
            return 0;
        }
        say(ctx, "Detonation armed: " + describe(spec));
        return 1;
    }

    private static int stop(CommandContext<FabricClientCommandSource> ctx) {
        // Answers with plain text rather than fail but still returns 0, so nothing is stopped when
        // no scenario exists.
        if (!TwilightRuntime.get().hasScenario()) {
            say(ctx, "No scenario is running.");
            return 0;
        }
        ScenarioControl.stop();
        say(ctx, "Scenario stopped. The world is clear again.");
        return 1;
    }

    private static int skip(CommandContext<FabricClientCommandSource> ctx) {
        TwilightRuntime rt = TwilightRuntime.get();
        if (!rt.hasScenario()) {
            fail(ctx, "Start a scenario first.");
            return 0;
        }
        // A negative result means no local day value came back; that case is worded as a request
        // sent to the server, and the command still counts as a success.
        double reached = ScenarioControl.skip(DoubleArgumentType.getDouble(ctx, "days"));
        say(ctx, reached < 0 ? "Asked the server to skip ahead."
                : String.format("Skipped ahead, it is now day %.1f after the strike.", reached));
        return 1;
    }

    private static int scale(CommandContext<FabricClientCommandSource> ctx) {
        // The id is written back from the TimeScale that byId returns rather than from the raw
        // text, so the config stores the matched id.
        TimeScale scale = TimeScale.byId(StringArgumentType.getString(ctx, "scale"));
        TwilightConfig.get().timeScale = scale.id;
        // Saves at once, so the new scale survives a restart; running scenarios are not touched.
        TwilightConfig.save();
        say(ctx, "Time scale set to " + scale.id + ". It applies to the next scenario you start.");
        return 1;
    }

    private static int status(CommandContext<FabricClientCommandSource> ctx) {
        TwilightRuntime rt = TwilightRuntime.get();
        if (!rt.hasScenario()) {
            say(ctx, "No scenario is running. Ambient temperature "
                    + String.format("%.1f", rt.ambientC()) + " C.");
            return 1;
        }
        // Only reached when a scenario exists, so the snapshot and spec below are read from an
        // active run.
        WinterSnapshot s = rt.snapshot();
        say(ctx, describe(rt.spec()));
        // Soot and fallout are shown as percentages (0.42 prints as 42%), and days are floored at
        // 0, so a time before the strike shows as day 0.00.
        say(ctx, String.format("Phase %s, day %.2f. Soot %.0f%%, cooling %.1f C, fallout %.0f%%, wind %.0f m/s.",
                rt.phase().id, Math.max(0.0, rt.daysSince()), s.soot() * 100, s.tempDropC(),
                s.fallout() * 100, rt.windSpeed()));
        say(ctx, String.format("Here: %.1f C (feels %.1f), dose rate %s.",
                rt.ambientC(), rt.apparentC(), Radiation.formatDoseRate(rt.doseRate())));
        return 1;
    }

    private static int seed(CommandContext<FabricClientCommandSource> ctx) {
        TwilightRuntime rt = TwilightRuntime.get();
        // Without a scenario, a new random code is generated and shown, so the player has a code
        // to pass to start.
        if (!rt.hasScenario()) {
            say(ctx, "No scenario is running. Here is a fresh random code: " + SeedCode.encode(SeedCode.random()));
            return 1;
        }
        say(ctx, "Scenario seed: " + SeedCode.encode(rt.spec().seed())
                + " (use it with /twilight start <preset> <seed>)");
        return 1;
    }

    private static int photo(CommandContext<FabricClientCommandSource> ctx) {
        // Flips shared static state read by HudRenderer, so running the command a second time
        // turns photo mode back off.
        HudRenderer.photoMode = !HudRenderer.photoMode;
        say(ctx, HudRenderer.photoMode ? "Photo mode on: instruments hidden." : "Photo mode off.");
        return 1;
    }

    private static int reload(CommandContext<FabricClientCommandSource> ctx) {
        // Re-reads the file through TwilightConfig.load, which also sanitizes the values and
        // writes them back.
        TwilightConfig.load();
        say(ctx, "Config reloaded.");
        return 1;
    }

    /**
     * Runs when /twilight is typed with no subcommand; the preset list is built from the enum, so
     * it stays in step with ScenarioPreset.
     */
    private static int help(CommandContext<FabricClientCommandSource> ctx) {
        say(ctx, "Twilight at Noon: /twilight start|jump <preset> [seed], detonate [kt] [km] [bearing],"
                + " stop, skip <days>, scale <name>, status, seed, photo, reload");
        say(ctx, "Presets: " + String.join(", ", Arrays.stream(ScenarioPreset.values()).map(p -> p.id).toList()));
        return 1;
    }
}
