/*
 * Drives the mod's menus and instruments through console lines, then checks two things: nothing
 * shown leaks an untranslated key, and every mod texture drawn exists as a class-path resource.
 * The private type helper wraps TestHost.type. After each line it appends the printed text to
 * shown and adds the ixvonor: textures drawn in the client's last frame to textures, and the test
 * asserts on both. The AfterEach hook stops any scenario and resets the config, so the shared host
 * is back at its defaults for the next test.
 */
package dev.ixvonor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import dev.ixvonor.TestHost;
import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.core.WinterPhase;

import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import net.minecraft.class_2561;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientResourcesTest {
    /**
     * JUnit makes a new instance for each test, so both collections start empty per test.
     */
    private final StringBuilder shown = new StringBuilder();
    private final Set<String> textures = new TreeSet<>();

    @AfterEach
    void defaults() {
        // The wait lets ticks pass so the stop takes effect before the config goes back to its
        // defaults.
        TestHost.type("/twilight stop", ".wait 1");
        TwilightConfig.reset();
    }

    private void type(String... lines) {
        for (String line : lines) {
            shown.append(TestHost.type(line));
            // Only the last frame after each line is read, so textures drawn in earlier frames of
            // a long wait are not collected; the TreeSet keeps one copy of each name.
            TestHost.client().getLastFrame().getDrawn().stream().filter(d -> d.what().startsWith("ixvonor:"))
                .forEach(d -> textures.add(d.what()));
        }
    }

    @Test
    void theMenusAndInstrumentsShowNoRawKeyAndDrawOnlyTexturesOnTheClassPath() {
        TestHost.joinNewWorld();
        type("/give @s ixvonor:thermometer", "/give @s ixvonor:geiger_counter", "/twilight start endless_winter", ".wait 100");
        type(".key K", ".click General", ".click Time scale", ".click Time scale", ".click Time scale",
            ".click Auto start", ".click Auto start", ".click Auto start", ".esc", ".click Visuals", ".esc", ".click Audio", ".esc",
            ".click HUD", ".click Instruments", ".click Instruments", ".click Instruments", ".click HUD corner", ".click HUD corner",
            ".click HUD corner", ".click HUD corner", ".click Always show", ".esc", ".click Accessibility", ".esc",
            ".click Performance", ".click quality", ".click quality", ".click quality", ".click quality", ".esc",
            ".click Scenario", ".type ZZZZ", ".click Start", ".click Back", ".esc",
            ".key key.ixvonor.photo", ".key key.ixvonor.photo", ".wait 20", ".hud");
        // Fails on any dotted key such as ixvonor.x, key.x or modmenu.x followed by a lowercase
        // letter anywhere in the output; (?s) lets the dot run across newlines.
        assertFalse(shown.toString().matches("(?s).*(ixvonor|key|modmenu)\\.[a-z].*"), shown.toString());
        assertEquals(Set.of("ixvonor:icon.png", "ixvonor:textures/gui/frost.png", "ixvonor:textures/gui/snowflake.png",
            "ixvonor:textures/gui/trefoil.png"), textures);
        // Vignette and noise are checked as resources even though this run need not draw them; a
        // name such as ixvonor:textures/gui/frost.png maps to
        // assets/ixvonor/textures/gui/frost.png.
        Stream.concat(textures.stream(), Stream.of("ixvonor:textures/gui/vignette.png", "ixvonor:textures/gui/noise.png"))
            .forEach(t -> assertNotNull(getClass().getClassLoader().getResource("assets/" + t.replace(':', '/')), t));

        // The test counts a translated string equal to its own key as a missing translation, for
        // every phase name and the three key-binding entries.
        Stream.concat(Stream.of(WinterPhase.values()).map(p -> "ixvonor.phase." + p.id),
                Stream.of("key.ixvonor.menu", "key.ixvonor.photo", "key.categories.ixvonor"))
            .forEach(key -> assertNotEquals(key, class_2561.method_43471(key).getString()));
    }
}
