// Stand-in for Minecraft's TextFieldWidget (intermediary class_342).
package net.minecraft;

/** A one-line text field; its message is its label, the text is what the player typed. */
public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;

    /** Position and size are not kept: nothing is drawn. */
    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(message);
    }

    /** Sets the text, cut to the maximum length. */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public String method_1882() {
        return text;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** A click only gives the field the focus, which the screen keeps. */
    @Override
    public void click() {
    }

    @Override
    protected String kind() {
        if (!text.isEmpty()) return " (text field: \"" + text + "\")";
        return placeholder == null ? " (text field, empty)" : " (text field, empty: " + placeholder.getString() + ")";
    }
}
