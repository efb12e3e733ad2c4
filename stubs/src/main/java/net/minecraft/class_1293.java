// Stand-in for Minecraft's StatusEffectInstance (intermediary class_1293).
package net.minecraft;

/** An effect on an entity: its type, the ticks left and the amplifier. */
public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private int amplifier;
    private final boolean ambient;
    private final boolean showParticles;
    private final boolean showIcon;

    public class_1293(class_6880<class_1291> type, int duration) {
        this(type, duration, 0);
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true);
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(type, duration, amplifier, ambient, showParticles, showParticles);
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient,
                      boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_6880<class_1291> getEffectType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public class_1293 copy() {
        return new class_1293(type, duration, amplifier, ambient, showParticles, showIcon);
    }

    /** Takes a new application of the same effect: a higher amplifier, or a longer time at the same one. */
    public boolean upgrade(class_1293 other) {
        // The replaced effect is lost, unlike Minecraft, which keeps it hidden to resume.
        if (other.amplifier > amplifier || other.amplifier == amplifier && other.duration > duration) {
            amplifier = other.amplifier;
            duration = other.duration;
            return true;
        }
        return false;
    }

    /**
     * One tick on {@code entity}: the effect's work when it asks for it at the remaining duration,
     * then a tick off the duration. Returns whether the effect stays.
     */
    public boolean update(class_1309 entity) {
        // Minecraft's infinite duration, -1, is dropped here at once.
        if (duration <= 0) return false;
        if (type.comp_349().method_5552(duration, amplifier) && !type.comp_349().method_5572(entity, amplifier)) {
            return false;
        }
        duration--;
        return duration > 0;
    }
}
