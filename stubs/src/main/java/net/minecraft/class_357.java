// Stand-in for Minecraft's SliderWidget (intermediary class_357).
package net.minecraft;

/**
 * A slider over a fraction 0..1. The console has no mouse to drag it, so a click moves it to the
 * next tenth of its track (0.33 to 0.4, 0.5 to 0.6), and from the right end back to 0.
 */
public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public void click() {
        int tenth = Math.max(0, (int) Math.floor(field_22753 * 10 + 1.0E-6)) + 1;
        field_22753 = tenth > 10 ? 0.0 : tenth / 10.0;
        method_25344();
        method_25346();
    }

    @Override
    protected String kind() {
        return " (slider)";
    }
}
