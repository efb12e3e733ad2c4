// Stand-in for Minecraft's DynamicRegistryManager (intermediary class_5455).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * The data-driven registries of a server: damage types, read from
 * data/&lt;namespace&gt;/damage_type/&lt;name&gt;.json on the class path when first asked for, and
 * the biomes of the stand-in world.
 */
public class class_5455 implements class_7225.class_7874 {
    private final class_2378<class_8110> damageTypes = new class_2378<>(class_7924.field_42534, class_5455::loadDamageType);
    private final class_2378<class_1959> biomes = new class_2378<>(class_7924.field_41236);

    public class_5455() {
        class_2378.method_10230(biomes, class_1972.field_9451.getValue(), new class_1959(0.8F));
        class_2378.method_10230(biomes, class_1972.SNOWY_PLAINS.getValue(), new class_1959(0.0F));
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        if (key.equals(class_7924.field_42534)) return (class_2378<E>) damageTypes;
        if (key.equals(class_7924.field_41236)) return (class_2378<E>) biomes;
        throw new IllegalStateException("Missing registry: " + key);
    }

    /**
     * Reads only message_id and exhaustion, and only when an id is first asked for; Minecraft
     * loads every damage type from data packs when the registries load, with scaling and effects
     * too.
     */
    private static class_8110 loadDamageType(class_2960 id) {
        String path = "data/" + id.getNamespace() + "/damage_type/" + id.getPath() + ".json";
        try (InputStream in = class_5455.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new class_8110(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
