// Stand-in for Minecraft's Screen (intermediary class_437).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A screen: a title and widgets. Set on the client, it is built for the window's scaled size and
 * shown on the console: its title, the other text it draws, then one widget a line; it is shown
 * again when the console's input changes what it shows.
 */
public abstract class class_437 implements class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;
    private String shown;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Builds the screen for a window of this scaled size: its widgets are made anew, then shown. */
    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
        show(true);
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /** Closes the screen, back to the game. */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** Called when another screen takes this one's place. */
    public void method_25432() {
    }

    /** Nothing is drawn behind a screen; screens draw their own text on top. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /** Clicks the widget whose text is {@code text}, or else the first whose text contains it (any case). */
    public void click(String text) {
        if (text.isBlank()) {
            println("Usage: .click <text of a widget>");
            return;
        }
        String wanted = text.toLowerCase(Locale.ROOT);
        class_339 found = null;
        for (class_339 child : children) {
            String have = child.getMessage().getString().toLowerCase(Locale.ROOT);
            if (have.equals(wanted)) {
                found = child;
                break;
            }
            if (found == null && have.contains(wanted)) found = child;
        }
        if (found == null) {
            println("No widget \"" + text + "\" on this screen");
        } else if (!found.field_22763) {
            println(found.getMessage().getString() + " is disabled");
        } else {
            focused = found;
            found.click();
            afterInput();
        }
    }

    /** Replaces the text of the focused text field, or else of the first one, with {@code text}. */
    public void type(String text) {
        class_342 field = focused instanceof class_342 f ? f : null;
        for (int i = 0; field == null && i < children.size(); i++) {
            if (children.get(i) instanceof class_342 f) field = f;
        }
        if (field == null) {
            println("No text field on this screen");
        } else {
            field.method_1852(text);
            afterInput();
        }
    }

    /** The escape key: closes the screen. */
    public void escape() {
        method_25419();
        afterInput();
    }

    private void afterInput() {
        if (field_22787.field_1755 == this) show(false);
        else if (field_22787.field_1755 == null) println("Closed " + field_22785.getString());
    }

    /**
     * Prints the title, the other text the screen draws, and the widgets, unless {@code always} is
     * false and they look as last shown.
     */
    private void show(boolean always) {
        String title = field_22785.getString();
        StringBuilder out = new StringBuilder("Screen: " + title);
        class_332 drawn = new class_332(field_22787);
        method_25394(drawn, 0, 0, 0.0F);
        for (String text : drawn.getTexts()) {
            if (!text.equals(title)) out.append("\n  ").append(text);
        }
        for (class_339 child : children) out.append("\n  ").append(child.describe());
        String now = out.toString();
        if (always || !now.equals(shown)) println(now);
        shown = now;
    }

    private void println(String line) {
        field_22787.getConsole().println(line);
    }
}
