// Stand-in for Minecraft's VillagerResemblingModel (intermediary class_620).
package net.minecraft;

public class class_620<T extends class_1297> {
    /**
     * The root is ignored; Minecraft's model takes its parts from it.
     */
    public class_620(class_630 root) {
    }
}
