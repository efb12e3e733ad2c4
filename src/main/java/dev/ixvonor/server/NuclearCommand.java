/*
 * Registers the /nuclear command tree through Fabric's registration callback, with every
 * subcommand behind one requires check on the source. start and jump both build a scenario from a
 * preset and an optional seed code, and differ only in the show-text flag; detonate builds one
 * from a fixed preset with an overridden strike. stop, skip and status act on the running scenario
 * through ScenarioManager, while dose and cure read or reset a player's dose attachments. Each
 * handler reads its arguments, acts, sends feedback and returns 1, except status, which returns 0
 * when nothing is running.
 */
package dev.ixvonor.server;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import dev.ixvonor.content.ModEffects;
import dev.ixvonor.core.Radiation;
import dev.ixvonor.core.ScenarioPreset;
import dev.ixvonor.core.ScenarioSpec;
import dev.ixvonor.core.SeedCode;
import dev.ixvonor.core.TimeScale;
import dev.ixvonor.core.WinterSnapshot;

import java.util.Arrays;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** The /nuclear admin command. */
public final class NuclearCommand {
	private NuclearCommand() {
	}

	public static void register() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("nuclear")
				.requires(src -> src.method_9259(2));

			// Without a seed argument -1 is passed, which start replaces with a random seed.
			root.then(class_2170.method_9247("start")
				.then(class_2170.method_9244("preset", StringArgumentType.word())
					.suggests((ctx, b) -> class_2172.method_9264(
						Arrays.stream(ScenarioPreset.values()).map(p -> p.id), b))
					.executes(ctx -> start(ctx, -1, true))
					.then(class_2170.method_9244("seed", StringArgumentType.word())
						.executes(ctx -> start(ctx, seed(ctx), true)))));

			root.then(class_2170.method_9247("jump")
				.then(class_2170.method_9244("preset", StringArgumentType.word())
					.suggests((ctx, b) -> class_2172.method_9264(
						Arrays.stream(ScenarioPreset.values()).map(p -> p.id), b))
					.executes(ctx -> start(ctx, -1, false))
					.then(class_2170.method_9244("seed", StringArgumentType.word())
						.executes(ctx -> start(ctx, seed(ctx), false)))));

			// Yield is limited to 0.1 to 100000 kt and distance to 0.5 to 500 km; leaving out the
			// bearing uses 180 degrees.
			root.then(class_2170.method_9247("detonate")
				.then(class_2170.method_9244("kt", DoubleArgumentType.doubleArg(0.1, 100000))
					.then(class_2170.method_9244("km", DoubleArgumentType.doubleArg(0.5, 500))
						.executes(ctx -> detonate(ctx, 180.0))
						.then(class_2170.method_9244("bearing", DoubleArgumentType.doubleArg(0, 360))
							.executes(ctx -> detonate(ctx,
								DoubleArgumentType.getDouble(ctx, "bearing")))))));

			root.then(class_2170.method_9247("stop").executes(NuclearCommand::stop));

			root.then(class_2170.method_9247("skip")
				.then(class_2170.method_9244("days", DoubleArgumentType.doubleArg(0, 4000))
					.executes(NuclearCommand::skip)));

			root.then(class_2170.method_9247("status").executes(NuclearCommand::status));

			// Without a player argument the player is taken from the command source by
			// method_9207; cure follows the same pattern.
			root.then(class_2170.method_9247("dose")
				.executes(ctx -> dose(ctx, ctx.getSource().method_9207()))
				.then(class_2170.method_9244("player", class_2186.method_9305())
					.executes(ctx -> dose(ctx, class_2186.method_9315(ctx, "player")))));

			root.then(class_2170.method_9247("cure")
				.executes(ctx -> cure(ctx, ctx.getSource().method_9207()))
				.then(class_2170.method_9244("player", class_2186.method_9305())
					.executes(ctx -> cure(ctx, class_2186.method_9315(ctx, "player")))));

			dispatcher.register(root);
		});
	}

	private static long seed(CommandContext<class_2168> ctx) {
		return SeedCode.decode(StringArgumentType.getString(ctx, "seed"));
	}

	private static class_243 origin(class_2168 src) {
		return src.method_9222();
	}

	private static int start(CommandContext<class_2168> ctx, long seedOrNeg, boolean showText) {
		ScenarioPreset preset = ScenarioPreset.byId(StringArgumentType.getString(ctx, "preset"));
		// Only non-negative values count as a given seed, so a decoded seed below zero is also
		// replaced by a random one.
		long seed = seedOrNeg >= 0 ? seedOrNeg : SeedCode.random();
		ScenarioSpec spec = preset.generate(seed, TimeScale.COMPRESSED);
		class_243 o = origin(ctx.getSource());
		// The three components of the source's position are passed as the ground-zero coordinates,
		// so the strike centres on where the command was run.
		ScenarioManager.start(ctx.getSource().method_9211(), spec, showText, o.field_1352, o.field_1351, o.field_1350);
		ctx.getSource().method_9226(() -> class_2561.method_43469("ixvonor.msg.started_seed",
			preset.id, SeedCode.encode(seed)), true);
		return 1;
	}

	private static int detonate(CommandContext<class_2168> ctx, double bearing) {
		double kt = DoubleArgumentType.getDouble(ctx, "kt");
		double km = DoubleArgumentType.getDouble(ctx, "km");
		long seed = SeedCode.random();
		// The strategic preset supplies everything but the strike, which is overridden; km is
		// converted to metres, so 2.5 km becomes 2500.0.
		ScenarioSpec spec = ScenarioPreset.STRATEGIC.generate(seed, TimeScale.COMPRESSED)
			.withStrike(kt, km * 1000.0, bearing);
		class_243 o = origin(ctx.getSource());
		ScenarioManager.start(ctx.getSource().method_9211(), spec, true, o.field_1352, o.field_1351, o.field_1350);
		// Feedback shows yield with no decimals and distance with one, so 0.4 kt reads as 0.
		ctx.getSource().method_9226(() -> class_2561.method_43469("ixvonor.msg.detonated",
			String.format("%.0f", kt), String.format("%.1f", km)), true);
		return 1;
	}

	private static int stop(CommandContext<class_2168> ctx) {
		ScenarioManager.stop(ctx.getSource().method_9211());
		ctx.getSource().method_9226(() -> class_2561.method_43471("ixvonor.msg.stopped"), true);
		return 1;
	}

	private static int skip(CommandContext<class_2168> ctx) {
		// The value reported is what skipDays returns, formatted to one decimal, not the requested
		// day count.
		double reached = ScenarioManager.skipDays(ctx.getSource().method_9211(),
			DoubleArgumentType.getDouble(ctx, "days"));
		ctx.getSource().method_9226(() -> class_2561.method_43469("ixvonor.msg.skipped",
			String.format("%.1f", reached)), true);
		return 1;
	}

	private static int status(CommandContext<class_2168> ctx) {
		ScenarioData data = ScenarioManager.data(ctx.getSource().method_9211());
		if (!data.active()) {
			ctx.getSource().method_9226(() -> class_2561.method_43471("ixvonor.msg.no_scenario"), false);
			return 0;
		}
		WinterSnapshot snap = ScenarioManager.snapshot(data);
		// The phase name is lower-cased with underscores turned into spaces, so a constant A_B
		// would read as a b, and days show two decimals.
		ctx.getSource().method_9226(() -> class_2561.method_43469("ixvonor.msg.status",
			data.spec.presetId(), SeedCode.encode(data.spec.seed()),
			snap.phase().name().toLowerCase().replace('_', ' '),
			String.format("%.2f", snap.daysSince())), false);
		return 1;
	}

	private static int dose(CommandContext<class_2168> ctx, class_3222 player) {
		// Absent attachments count as 0.0; both values print to three decimals, and the sickness
		// stage comes from the effective dose only.
		double eff = player.getAttachedOrElse(ModAttachments.DOSE_EFFECTIVE, 0.0);
		double total = player.getAttachedOrElse(ModAttachments.DOSE_TOTAL, 0.0);
		ctx.getSource().method_9226(() -> class_2561.method_43469("ixvonor.msg.dose",
			player.method_5476(), String.format("%.3f", total), String.format("%.3f", eff),
			Radiation.sicknessStage(eff)), false);
		return 1;
	}

	private static int cure(CommandContext<class_2168> ctx, class_3222 player) {
		// Both doses are set to 0.0 rather than detached, and the radiation sickness effect is
		// removed from the player.
		player.setAttached(ModAttachments.DOSE_EFFECTIVE, 0.0);
		player.setAttached(ModAttachments.DOSE_TOTAL, 0.0);
		player.method_6016(ModEffects.RADIATION_SICKNESS);
		ctx.getSource().method_9226(() -> class_2561.method_43469("ixvonor.msg.cured",
			player.method_5476()), true);
		return 1;
	}
}
