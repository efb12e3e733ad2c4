// Stand-in for Minecraft's LookAtCustomerGoal (intermediary class_1364); goals are kept, not run.
package net.minecraft;

public class class_1364 extends class_1352 {
    /**
     * Ignores its argument; the game's goal keeps the merchant.
     */
    public class_1364(class_3988 merchant) {
    }
}
