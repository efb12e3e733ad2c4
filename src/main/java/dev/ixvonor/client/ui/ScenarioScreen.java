/*
 * Lets the player pick a scenario preset, an optional seed code, the pace and whether the opening
 * sequence plays, then start or stop a scenario through ScenarioControl. method_25426 computes the
 * layout from the screen height, with a compact mode for short windows that tightens spacing and
 * drops the wrapped preset description. method_25394 then draws the title, a live status line from
 * TwilightRuntime, that description and any seed error. The selected preset and the sequence flag
 * live only in this screen, while the pace is written to TwilightConfig and saved as soon as it
 * changes.
 */
package dev.ixvonor.client.ui;

import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.client.state.ScenarioControl;
import dev.ixvonor.client.state.TwilightRuntime;
import dev.ixvonor.core.ScenarioPreset;
import dev.ixvonor.core.ScenarioSpec;
import dev.ixvonor.core.SeedCode;
import dev.ixvonor.core.TimeScale;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5481;
import net.minecraft.class_5676;
import net.minecraft.class_7919;

/**
 * Scenario picker: choose a preset, an optional seed, the pace and whether the
 * opening sequence plays, then begin.
 */
@Environment(EnvType.CLIENT)
public final class ScenarioScreen extends class_437 {
    private static final int ROW = 22;
    private static final int BUTTON_H = 18;

    private final class_437 parent;
    private ScenarioPreset selected = ScenarioPreset.STRATEGIC;
    /**
     * Indexed in the same order as ScenarioPreset.values(), which refreshPresetButtons relies on
     * to pair each button with its preset.
     */
    private final class_4185[] presetButtons = new class_4185[ScenarioPreset.values().length];
    private class_342 seedBox;
    private boolean playSequence = true;
    private boolean compact;
    private int descriptionY;
    /**
     * Set only when a typed seed fails to decode; drawn 14 pixels above the bottom edge.
     */
    private class_2561 error;

    public ScenarioScreen(class_437 parent) {
        super(class_2561.method_43471("ixvonor.screen.scenario"));
        this.parent = parent;
    }

    private class_2561 presetName(ScenarioPreset p) {
        return class_2561.method_43471("ixvonor.preset." + p.id);
    }

    @Override
    protected void method_25426() {
        int cx = field_22789 / 2;
        int w = 220;
        // Below 262 pixels of height, the rows start 10 pixels higher and the description block is
        // skipped.
        compact = field_22790 < 262;
        int top = compact ? 34 : 44;
        ScenarioPreset[] presets = ScenarioPreset.values();
        for (int i = 0; i < presets.length; i++) {
            ScenarioPreset p = presets[i];
            // Clicking a preset only selects it and relabels the buttons; nothing starts until the
            // start button is pressed.
            class_4185 presetButton = class_4185.method_46430(presetName(p), btn -> {
                    selected = p;
                    refreshPresetButtons();
                })
                .method_46434(cx - w / 2, top + i * 20, w, BUTTON_H)
                .method_46436(class_7919.method_47407(class_2561.method_43471("ixvonor.preset." + p.id + ".description")))
                .method_46431();
            presetButtons[i] = presetButton;
            method_37063(presetButton);
        }
        // Needed once after building so the default selection is already marked before any click.
        refreshPresetButtons();

        int y = top + presets.length * 20 + 2;
        descriptionY = y;
        // Reserves 32 pixels for the description lines that method_25394 draws from descriptionY +
        // 2.
        if (!compact) y += 32;

        seedBox = new class_342(field_22793, cx - w / 2, y, 140, BUTTON_H,
            class_2561.method_43471("ixvonor.screen.seed"));
        // Caps the seed code at 9 characters.
        seedBox.method_1880(9);
        seedBox.method_47404(class_2561.method_43471("ixvonor.screen.seed.hint"));
        method_37063(seedBox);
        // Fills the rest of the 220-pixel row: it sits 144 pixels in and is 76 wide, leaving a
        // 4-pixel gap after the 140-pixel seed box.
        method_37063(class_4185.method_46430(class_2561.method_43471("ixvonor.screen.random"),
                b -> seedBox.method_1852(SeedCode.encode(SeedCode.random())))
            .method_46434(cx - w / 2 + 144, y, w - 144, BUTTON_H).method_46431());
        y += ROW;

        TwilightConfig cfg = TwilightConfig.get();
        // Changing the pace writes and saves the config at once, whether or not a scenario is
        // started afterwards.
        method_37063(class_5676.method_32606(
                (TimeScale s) -> class_2561.method_43471("ixvonor.time_scale." + s.id))
            .method_32620(Arrays.asList(TimeScale.values()))
            .method_32619(cfg.timeScale())
            .method_32617(cx - w / 2, y, w / 2 - 2, BUTTON_H,
                class_2561.method_43471("ixvonor.screen.pace"),
                (b, s) -> { cfg.timeScale = s.id; TwilightConfig.save(); }));
        method_37063(class_5676.method_32613(playSequence)
            .method_32617(cx + 2, y, w / 2 - 2, BUTTON_H,
                class_2561.method_43471("ixvonor.screen.sequence"),
                (b, v) -> playSequence = v));
        y += ROW;

        // Three equal buttons with 4-pixel gaps: (220 - 8) / 3 = 70, placed at offsets 0, 74 and
        // 148.
        int third = (w - 8) / 3;
        method_37063(class_4185.method_46430(class_2561.method_43471("ixvonor.screen.start"),
                b -> start())
            .method_46434(cx - w / 2, y, third, BUTTON_H).method_46431());
        class_4185 stop = class_4185.method_46430(class_2561.method_43471("ixvonor.screen.stop"),
                b -> {
                    ScenarioControl.stop();
                    // Clears the open screen after stopping instead of going back to the parent.
                    field_22787.method_1507(null);
                })
            .method_46434(cx - w / 2 + third + 4, y, third, BUTTON_H).method_46431();
        // Enabled only if the runtime had a scenario when the layout was built; it is not
        // rechecked while the screen stays open.
        stop.field_22763 = TwilightRuntime.get().hasScenario();
        method_37063(stop);
        method_37063(class_4185.method_46430(class_5244.field_24339, b -> method_25419())
            .method_46434(cx - w / 2 + 2 * (third + 4), y, third, BUTTON_H).method_46431());
    }

    private void refreshPresetButtons() {
        ScenarioPreset[] presets = ScenarioPreset.values();
        for (int i = 0; i < presets.length; i++) {
            class_2561 name = presetName(presets[i]);
            // The selected preset's label is wrapped as "> name <"; all others show the plain
            // name.
            presetButtons[i].method_25355(presets[i] == selected
                ? class_2561.method_43470("> ").method_10852(name).method_27693(" <")
                : name);
        }
    }

    private void start() {
        String text = seedBox.method_1882().trim();
        // -1 means no seed was typed; a non-negative decoded value is used as the seed, and a
        // negative one shows the error and starts nothing.
        long seed = -1L;
        if (!text.isEmpty()) {
            seed = SeedCode.decode(text);
            if (seed < 0) {
                error = class_2561.method_43471("ixvonor.screen.seed.invalid");
                return;
            }
        }
        ScenarioSpec spec = ScenarioControl.start(selected, seed, playSequence);
        // A null spec leaves this screen open so the player can change the choices and try again.
        if (spec != null) field_22787.method_1507(null);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int cx = field_22789 / 2;
        context.method_27534(field_22793, field_22785, cx, compact ? 8 : 14, 0xFFFFFFFF);
        context.method_27534(field_22793, status(), cx, compact ? 20 : 28, 0xFFB8C4B0);
        if (!compact) {
            class_2561 desc = class_2561.method_43471("ixvonor.preset." + selected.id + ".description");
            int lineY = descriptionY + 2;
            // Wraps the description at 330 pixels and steps 10 pixels per line, centered on cx.
            for (class_5481 line : field_22793.method_1728(desc, 330)) {
                context.method_35719(field_22793, line, cx, lineY, 0xFFA8B0A0);
                lineY += 10;
            }
        }
        if (error != null) {
            context.method_27534(field_22793, error, cx, field_22790 - 14, 0xFFFF6A5A);
        }
    }

    private class_2561 status() {
        TwilightRuntime rt = TwilightRuntime.get();
        if (!rt.hasScenario()) return class_2561.method_43471("ixvonor.screen.status.none");
        ScenarioSpec spec = rt.spec();
        // If the running scenario's preset id does not resolve, the status names the preset
        // selected on this screen instead.
        ScenarioPreset preset = ScenarioPreset.byId(spec.presetId());
        return class_2561.method_43469("ixvonor.screen.status.active",
            presetName(preset != null ? preset : selected),
            SeedCode.encode(spec.seed()),
            class_2561.method_43471("ixvonor.phase." + rt.phase().id),
            String.format("%.1f", Math.max(0.0, rt.daysSince())));
    }

    @Override
    public void method_25419() {
        // Back returns to the screen that opened this one, without touching the running scenario.
        field_22787.method_1507(parent);
    }
}
