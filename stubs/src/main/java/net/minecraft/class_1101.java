// Stand-in for Minecraft's MovingSoundInstance (intermediary class_1101): a sound ticked while it plays.
package net.minecraft;

public abstract class class_1101 extends class_1102 {
    private boolean done;

    protected class_1101(class_3414 sound, class_3419 category, class_5819 random) {
        super(sound, category, random);
    }

    /** Called by the sound manager every client tick while the sound plays. */
    public abstract void method_16896();

    public boolean isDone() {
        return done;
    }

    /** Ends the sound; the sound manager drops it at its next tick. */
    protected final void method_24876() {
        done = true;
    }
}
