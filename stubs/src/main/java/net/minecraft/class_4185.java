// Stand-in for Minecraft's ButtonWidget (intermediary class_4185).
package net.minecraft;

/** A button: a click runs its press action. */
public class class_4185 extends class_339 {
    private final PressAction onPress;

    /**
     * The constructor takes no position, size or narration supplier, unlike Minecraft's, whose
     * button constructor takes all three.
     */
    protected class_4185(class_2561 message, PressAction onPress) {
        super(message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, PressAction onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public void click() {
        onPress.onPress(this);
    }

    @FunctionalInterface
    public interface PressAction {
        void onPress(class_4185 button);
    }

    /** Stand-in for ButtonWidget.Builder (intermediary class_7840). */
    public static class class_7840 {
        private final class_2561 message;
        private final PressAction onPress;
        private class_7919 tooltip;

        private class_7840(class_2561 message, PressAction onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** Position and size are not kept: nothing is drawn. */
        public class_7840 method_46434(int x, int y, int width, int height) {
            return this;
        }

        public class_7840 method_46436(class_7919 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public class_4185 method_46431() {
            class_4185 button = new class_4185(message, onPress);
            button.method_47400(tooltip);
            return button;
        }
    }
}
