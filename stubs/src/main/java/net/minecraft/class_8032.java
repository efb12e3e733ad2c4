// Stand-in for Minecraft's AccessibilityOnboardingScreen (intermediary class_8032).
package net.minecraft;

/** Shown on the first start; closing it turns the onboarding off in the options and saves them. */
public class class_8032 extends class_437 {
    private final class_315 options;
    private final Runnable onClose;

    public class_8032(class_315 options, Runnable onClose) {
        super(class_2561.method_43471("accessibility.onboarding.screen.title"));
        this.options = options;
        this.onClose = onClose;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.continue"), b -> method_25419()).method_46431());
    }

    @Override
    public void method_25419() {
        options.field_41785 = false;
        options.method_1640();
        onClose.run();
    }
}
