// Stand-in for Minecraft's StopFollowingCustomerGoal (intermediary class_1390); goals are kept, not run.
package net.minecraft;

public class class_1390 extends class_1352 {
    /**
     * Ignores its argument; the game's goal keeps the merchant.
     */
    public class_1390(class_3988 merchant) {
    }
}
