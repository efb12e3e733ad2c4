// Stand-in for Minecraft's GameOptionsScreen (intermediary class_4667).
package net.minecraft;

/** An options page: the option list that the subclass fills, then Done, which returns to the parent. */
public abstract class class_4667 extends class_437 {
    private final class_437 parent;
    private final class_315 gameOptions;
    protected class_353 field_51824;

    public class_4667(class_437 parent, class_315 gameOptions, class_2561 title) {
        super(title);
        this.parent = parent;
        this.gameOptions = gameOptions;
    }

    @Override
    protected void method_25426() {
        field_51824 = new class_353();
        method_60325();
        for (class_339 widget : field_51824.getWidgets()) method_37063(widget);
        method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419()).method_46431());
    }

    protected abstract void method_60325();

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    /** Leaving the page saves the game options. */
    @Override
    public void method_25432() {
        gameOptions.method_1640();
    }
}
