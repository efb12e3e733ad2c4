/*
 * Root of the settings menu: a scenario button, six buttons that each open a TwilightOptionsScreen
 * page, and reset and done buttons, laid out in two centered 150-pixel columns. Each page's
 * widgets come from one of the private builder methods, passed as a Consumer that the page runs
 * against its own option list. pageScreen builds the same pages by id. Closing this screen
 * sanitizes and saves the shared TwilightConfig before returning to the parent.
 */
package dev.ixvonor.client.ui;

import dev.ixvonor.TwilightMod;
import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.core.TimeScale;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_353;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7919;

/** Root settings menu: scenario launch, grouped option pages, reset and done. */
@Environment(EnvType.CLIENT)
public final class TwilightMainScreen extends class_437 {
    /**
     * Drawn as a 32 by 32 square above the title in method_25394.
     */
    private static final class_2960 ICON = TwilightMod.id("icon.png");
    private final class_437 parent;

    public TwilightMainScreen(class_437 parent) {
        super(class_2561.method_43471("ixvonor.screen.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int colW = 150;
        int gap = 8;
        // Centers the two columns: the left one starts 154 pixels left of center and the right one
        // 4 pixels right of it, leaving an 8-pixel gap.
        int left = field_22789 / 2 - colW - gap / 2;
        int right = field_22789 / 2 + gap / 2;
        // Roughly centers the block but never starts above 62, which keeps the buttons below the
        // icon and title drawn from 10 to 46: at height 240, 240 / 2 - 66 = 54, so 62 is used.
        int y = Math.max(62, field_22790 / 2 - 66);

        // With field_1687 null, the scenario button is still shown but disabled, with a tooltip
        // giving the reason.
        if (field_22787.field_1687 != null) {
            method_37063(class_4185.method_46430(
                    class_2561.method_43471("ixvonor.screen.scenario"),
                    b -> field_22787.method_1507(new ScenarioScreen(this)))
                .method_46434(left, y, colW * 2 + gap, OptionWidgets.HEIGHT).method_46431());
        } else {
            class_4185 disabled = class_4185.method_46430(
                    class_2561.method_43471("ixvonor.screen.scenario"), b -> {})
                .method_46434(left, y, colW * 2 + gap, OptionWidgets.HEIGHT).method_46431();
            disabled.field_22763 = false;
            disabled.method_47400(class_7919.method_47407(class_2561.method_43471("ixvonor.screen.scenario.needs_world")));
            method_37063(disabled);
        }
        // Page rows sit 24 pixels apart for 20-pixel buttons; the larger steps after the scenario
        // button and before reset set those apart from the grid.
        y += 28;

        page(left, y, colW, "general", this::general);
        page(right, y, colW, "visuals", this::visuals);
        y += 24;
        page(left, y, colW, "audio", this::audio);
        page(right, y, colW, "hud", this::hud);
        y += 24;
        page(left, y, colW, "accessibility", this::accessibility);
        page(right, y, colW, "performance", this::performance);
        y += 32;

        method_37063(class_4185.method_46430(
                class_2561.method_43471("ixvonor.screen.reset"), b -> {
                    // Reopens a fresh menu with the same parent rather than this instance, so the
                    // reset config is what later pages read and what closing saves.
                    TwilightConfig.reset();
                    field_22787.method_1507(new TwilightMainScreen(parent));
                })
            .method_46434(left, y, colW, OptionWidgets.HEIGHT).method_46431());
        method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419())
            .method_46434(right, y, colW, OptionWidgets.HEIGHT).method_46431());
    }

    private void page(int x, int y, int w, String id, Consumer<class_353> content) {
        class_2561 title = class_2561.method_43471("ixvonor.screen." + id);
        // Each click builds a new page, so its widgets read the config as it is at that moment.
        method_37063(class_4185.method_46430(title,
                b -> field_22787.method_1507(new TwilightOptionsScreen(this, title, content)))
            .method_46434(x, y, w, OptionWidgets.HEIGHT).method_46431());
    }

    /** Builds a sub-page for a given group id; returns null for unknown ids. */
    public class_437 pageScreen(String id) {
        // The six ids and builders here must match the page buttons made in method_25426, or the
        // two routes open different pages for the same group.
        class_2561 title = class_2561.method_43471("ixvonor.screen." + id);
        return switch (id) {
            case "general" -> new TwilightOptionsScreen(this, title, this::general);
            case "visuals" -> new TwilightOptionsScreen(this, title, this::visuals);
            case "audio" -> new TwilightOptionsScreen(this, title, this::audio);
            case "hud" -> new TwilightOptionsScreen(this, title, this::hud);
            case "accessibility" -> new TwilightOptionsScreen(this, title, this::accessibility);
            case "performance" -> new TwilightOptionsScreen(this, title, this::performance);
            default -> null;
        };
    }

    // Options write straight into the config; the page sanitizes and saves it when closed.
    private void general(class_353 list) {
        // Each builder fetches the config when its page is built, and every widget lambda below
        // reads and writes that same instance.
        TwilightConfig config = TwilightConfig.get();
        // Each method_20407 call adds one row of two widgets, left then right.
        list.method_20407(
            OptionWidgets.toggle("enabled", () -> config.enabled, v -> config.enabled = v),
            OptionWidgets.percent("intensity", 0.0, 1.5, () -> config.intensity, v -> config.intensity = v));
        // Time scale stores the enum's id, while the other cycles store name() and build their
        // label keys from its lowercase form, so renaming a constant changes both what is stored
        // and which key is looked up.
        list.method_20407(
            OptionWidgets.cycle("time_scale", Arrays.asList(TimeScale.values()), config.timeScale(),
                s -> class_2561.method_43471("ixvonor.time_scale." + s.id), s -> config.timeScale = s.id),
            OptionWidgets.cycle("auto_start", Arrays.asList(TwilightConfig.AutoStart.values()), config.autoStart(),
                s -> class_2561.method_43471("ixvonor.auto_start." + s.name().toLowerCase()), s -> config.autoStart = s.name()));
    }

    private void visuals(class_353 list) {
        TwilightConfig config = TwilightConfig.get();
        list.method_20407(
            OptionWidgets.toggle("sky_and_light", () -> config.skyAndLight, v -> config.skyAndLight = v),
            OptionWidgets.toggle("soot_veil", () -> config.sootVeil, v -> config.sootVeil = v));
        // The 0 to 1.5 range lets fog go up to 150%.
        list.method_20407(
            OptionWidgets.percent("fog_strength", 0.0, 1.5, () -> config.fogStrength, v -> config.fogStrength = v),
            OptionWidgets.toggle("dead_colors", () -> config.deadColors, v -> config.deadColors = v));
        list.method_20407(
            OptionWidgets.toggle("weather_particles", () -> config.weatherParticles, v -> config.weatherParticles = v),
            OptionWidgets.toggle("strike_effects", () -> config.strikeEffects, v -> config.strikeEffects = v));
        list.method_20407(
            OptionWidgets.toggle("frost_overlay", () -> config.frostOverlay, v -> config.frostOverlay = v),
            OptionWidgets.toggle("visible_breath", () -> config.visibleBreath, v -> config.visibleBreath = v));
        list.method_20407(
            OptionWidgets.toggle("snow_cover", () -> config.snowCover, v -> config.snowCover = v),
            OptionWidgets.toggle("shader_safe_mode", () -> config.shaderSafeMode, v -> config.shaderSafeMode = v));
    }

    private void audio(class_353 list) {
        TwilightConfig config = TwilightConfig.get();
        list.method_20407(
            OptionWidgets.percent("volume_wind", 0.0, 1.0, () -> config.volumeWind, v -> config.volumeWind = v),
            OptionWidgets.percent("volume_geiger", 0.0, 1.0, () -> config.volumeGeiger, v -> config.volumeGeiger = v));
        list.method_20407(
            OptionWidgets.percent("volume_blast", 0.0, 1.0, () -> config.volumeBlast, v -> config.volumeBlast = v),
            OptionWidgets.percent("volume_ambience", 0.0, 1.0, () -> config.volumeAmbience, v -> config.volumeAmbience = v));
    }

    private void hud(class_353 list) {
        TwilightConfig config = TwilightConfig.get();
        List<TwilightConfig.HudCorner> corners = Arrays.asList(TwilightConfig.HudCorner.values());
        // The second slot is null, so this row carries only the instruments chooser.
        list.method_20407(
            OptionWidgets.cycle("instruments", Arrays.asList(TwilightConfig.InstrumentMode.values()), config.instrumentMode(),
                s -> class_2561.method_43471("ixvonor.instruments." + s.name().toLowerCase()), s -> config.instruments = s.name()),
            null);
        list.method_20407(
            OptionWidgets.toggle("show_dosimeter", () -> config.showDosimeter, v -> config.showDosimeter = v),
            OptionWidgets.toggle("show_thermometer", () -> config.showThermometer, v -> config.showThermometer = v));
        list.method_20407(
            OptionWidgets.toggle("always_show_hud", () -> config.alwaysShowHud, v -> config.alwaysShowHud = v),
            OptionWidgets.toggle("fahrenheit", () -> config.fahrenheit, v -> config.fahrenheit = v));
        list.method_20407(
            OptionWidgets.percent("hud_scale", 0.5, 2.0, () -> config.hudScale, v -> config.hudScale = v),
            OptionWidgets.cycle("hud_corner", corners, config.hudCorner(),
                s -> class_2561.method_43471("ixvonor.corner." + s.name().toLowerCase()), s -> config.hudCorner = s.name()));
    }

    private void accessibility(class_353 list) {
        TwilightConfig config = TwilightConfig.get();
        list.method_20407(
            OptionWidgets.toggle("reduced_flashing", () -> config.reducedFlashing, v -> config.reducedFlashing = v),
            OptionWidgets.percent("camera_shake", 0.0, 1.0, () -> config.cameraShake, v -> config.cameraShake = v));
    }

    private void performance(class_353 list) {
        TwilightConfig config = TwilightConfig.get();
        // As with instruments, the null second slot leaves quality alone on its row.
        list.method_20407(
            OptionWidgets.cycle("quality", Arrays.asList(TwilightConfig.Quality.values()), config.quality(),
                q -> class_2561.method_43471("ixvonor.quality." + q.name().toLowerCase()), q -> config.quality = q.name()),
            null);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int cx = field_22789 / 2;
        // Draws the whole 32 by 32 texture centered, from y = 10 to 42.
        context.method_25290(ICON, cx - 16, 10, 0.0F, 0.0F, 32, 32, 32, 32);
        // The title sits at y = 46, between the icon and the first button row at 62 or lower.
        context.method_27534(field_22793, field_22785, cx, 46, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        // Sanitizes before saving so that what gets written has already been through sanitize,
        // then hands control back to the parent.
        TwilightConfig.get().sanitize();
        TwilightConfig.save();
        field_22787.method_1507(parent);
    }
}
