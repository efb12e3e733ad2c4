// Stand-in for Minecraft's SoundInstance (intermediary class_1113): one playing of a sound.
package net.minecraft;

public interface class_1113 {
    static class_5819 method_43221() {
        return class_5819.create();
    }

    class_2960 getId();

    class_3419 getCategory();

    float getVolume();

    float getPitch();

    boolean isRepeatable();

    /** Stand-in for SoundInstance.AttenuationType. */
    enum class_1114 {
        /** Not quieter with distance. */
        field_5478
    }
}
