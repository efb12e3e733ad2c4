// Stand-in for Minecraft's FleeEntityGoal (intermediary class_1338); goals are kept, not run.
package net.minecraft;

public class class_1338<T extends class_1309> extends class_1352 {
    /**
     * Ignores its arguments; the game's goal keeps them.
     */
    public class_1338(class_1308 mob, Class<T> fleeFromType, float distance, double slowSpeed, double fastSpeed) {
    }
}
