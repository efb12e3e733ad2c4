// Stand-in for Minecraft's ZombieEntityModel (intermediary class_623).
package net.minecraft;

public class class_623<T extends class_1642> {
    /**
     * The root is ignored; Minecraft's model takes its parts from it.
     */
    public class_623(class_630 root) {
    }
}
