// Stand-in for Minecraft's PositionedSoundInstance (intermediary class_1109): a sound at a place.
package net.minecraft;

public class class_1109 extends class_1102 {
    public class_1109(class_2960 id, class_3419 category, float volume, float pitch, class_5819 random,
                      boolean repeat, int repeatDelay, class_1113.class_1114 attenuationType,
                      double x, double y, double z, boolean relative) {
        super(id, category, random);
        this.field_5442 = volume;
        this.pitch = pitch;
        this.field_5446 = repeat;
        this.field_5451 = repeatDelay;
        this.field_5440 = attenuationType;
        this.x = x;
        this.y = y;
        this.z = z;
        this.field_18936 = relative;
    }
}
