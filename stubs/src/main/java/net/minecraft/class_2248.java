// Stand-in for Minecraft's Block (intermediary class_2248).
package net.minecraft;

public class class_2248 {
    private final class_2680 defaultState;

    /**
     * Takes just solidity instead of block settings.
     */
    public class_2248(boolean solid) {
        this.defaultState = new class_2680(this, solid);
    }

    public class_2680 getDefaultState() {
        return defaultState;
    }
}
