// Stand-in for Fabric API's AttachmentType: a kind of data attached to entities.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class AttachmentType<A> {
    private static final Map<class_2960, AttachmentType<?>> BY_ID = new HashMap<>();

    private final class_2960 identifier;
    private final Codec<A> persistenceCodec;

    AttachmentType(class_2960 identifier, Codec<A> persistenceCodec) {
        this.identifier = identifier;
        this.persistenceCodec = persistenceCodec;
        BY_ID.put(identifier, this);
    }

    public static AttachmentType<?> byId(class_2960 id) {
        return BY_ID.get(id);
    }

    public class_2960 identifier() {
        return identifier;
    }

    /** How the value is saved with its entity, or null when it is not saved. */
    public Codec<A> persistenceCodec() {
        return persistenceCodec;
    }
}
