// Stand-in for Minecraft's EscapeDangerGoal (intermediary class_1374); goals are kept, not run.
package net.minecraft;

public class class_1374 extends class_1352 {
    /**
     * Ignores its arguments; the game's goal keeps them.
     */
    public class_1374(class_1308 mob, double speed) {
    }
}
