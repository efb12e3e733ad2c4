// Stand-in for Minecraft's SoundManager (intermediary class_1144): keeps what plays; no audio.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays sounds by keeping them: a sound event must be in assets/&lt;namespace&gt;/sounds.json on the
 * class path (the game's own minecraft sounds are taken as known), else it is not played and a
 * warning is logged once per id. A repeating sound plays until it is done; a sound that does not
 * repeat has no length here and is over at the next tick. Moving sounds are ticked every tick.
 */
public class class_1144 {
    private static final Logger LOGGER = LoggerFactory.getLogger("SoundManager");
    /** The most plays the history keeps. */
    private static final int HISTORY = 1024;

    /** A sound as it was started. */
    public record Played(class_2960 id, class_3419 category, float volume, float pitch, boolean loop) {
    }

    private final List<class_1113> playing = new ArrayList<>();
    private final List<Played> history = new ArrayList<>();
    private final Map<String, Set<String>> knownEvents = new HashMap<>();
    private final Set<class_2960> warned = new HashSet<>();

    public class_1144() {
    }

    public void method_4873(class_1113 sound) {
        class_2960 id = sound.getId();
        if (!isKnown(id)) {
            if (warned.add(id)) LOGGER.warn("Unable to play unknown soundEvent: {}", id);
            return;
        }
        if (sound.getVolume() <= 0.0F) return;
        playing.add(sound);
        if (history.size() == HISTORY) history.remove(0);
        history.add(new Played(id, sound.getCategory(), sound.getVolume(), sound.getPitch(), sound.isRepeatable()));
    }

    /** One client tick: ticks the moving sounds and drops those that are over. */
    public void tick() {
        for (class_1113 sound : new ArrayList<>(playing)) {
            if (sound instanceof class_1101 moving && !moving.isDone()) moving.method_16896();
        }
        playing.removeIf(sound -> sound instanceof class_1101 moving ? moving.isDone() : !sound.isRepeatable());
    }

    /** Stops every sound, as on leaving a world. */
    public void stopAll() {
        playing.clear();
    }

    /** The sounds playing now. */
    public List<class_1113> getPlaying() {
        return List.copyOf(playing);
    }

    /** Every sound started (the last 1024), oldest first. */
    public List<Played> getHistory() {
        return List.copyOf(history);
    }

    /** The unknown sound events warned about. */
    public Set<class_2960> getWarned() {
        return Set.copyOf(warned);
    }

    private boolean isKnown(class_2960 id) {
        // Any minecraft id counts as known here, while Minecraft checks it against the loaded
        // sound events.
        if (id.getNamespace().equals("minecraft")) return true;
        return knownEvents.computeIfAbsent(id.getNamespace(), class_1144::readEvents).contains(id.getPath());
    }

    private static Set<String> readEvents(String namespace) {
        String path = "assets/" + namespace + "/sounds.json";
        try (InputStream in = class_1144.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Set.of();
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new HashSet<>(json.keySet());
        } catch (IOException | RuntimeException e) {
            LOGGER.warn("Could not read {}: {}", path, e.toString());
            return Set.of();
        }
    }
}
