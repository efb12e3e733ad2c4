// Stand-in for Minecraft's AbstractSoundInstance (intermediary class_1102).
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_2960 id;
    protected final class_3419 category;
    protected final class_5819 random;
    protected float field_5442 = 1.0F;
    protected float pitch = 1.0F;
    protected boolean field_5446;
    protected int field_5451;
    /** Whether the position is relative to the listener. */
    protected boolean field_18936;
    /**
     * Sounds default to no fall-off with distance here, unlike Minecraft, where the default
     * attenuation is linear.
     */
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.field_5478;
    protected double x;
    protected double y;
    protected double z;

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this(sound.method_14833(), category, random);
    }

    protected class_1102(class_2960 id, class_3419 category, class_5819 random) {
        this.id = id;
        this.category = category;
        this.random = random;
    }

    @Override
    public class_2960 getId() {
        return id;
    }

    @Override
    public class_3419 getCategory() {
        return category;
    }

    @Override
    public float getVolume() {
        return field_5442;
    }

    @Override
    public float getPitch() {
        return pitch;
    }

    @Override
    public boolean isRepeatable() {
        return field_5446;
    }

    @Override
    public String toString() {
        return "SoundInstance[" + id + "]";
    }
}
