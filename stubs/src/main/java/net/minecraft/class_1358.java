// Stand-in for Minecraft's StopAndLookAtEntityGoal (intermediary class_1358); goals are kept, not run.
package net.minecraft;

public class class_1358 extends class_1352 {
    /**
     * Ignores its arguments; the game's goal keeps them.
     */
    public class_1358(class_1308 mob, Class<? extends class_1309> targetType, float range, float chance) {
    }
}
