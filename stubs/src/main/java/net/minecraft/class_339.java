// Stand-in for Minecraft's ClickableWidget (intermediary class_339).
package net.minecraft;

/**
 * A widget with a text, an optional tooltip and an active flag. Position and size are not kept:
 * nothing is drawn, and the console finds a widget by its text.
 */
public abstract class class_339 {
    /** An inactive widget is shown as disabled and ignores clicks. */
    public boolean field_22763 = true;
    private class_2561 message;
    private class_7919 tooltip;

    protected class_339(class_2561 message) {
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    /** What a click with the mouse does. */
    public abstract void click();

    /** The widget as the console lists it: its text, its kind, whether disabled, its tooltip. */
    public String describe() {
        return "[" + message.getString() + "]" + kind() + (field_22763 ? "" : " (disabled)")
            + (tooltip == null ? "" : " - " + tooltip.getText().getString());
    }

    /** A note after the text saying what kind of widget this is, when a button is not all it is. */
    protected String kind() {
        return "";
    }
}
