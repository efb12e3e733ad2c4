// Stand-in for Minecraft's ZombieEntityModel (intermediary class_623).
package net.minecraft;

public class class_623<T extends class_1642> {
    private final class_630 root;

    public class_623(class_630 root) {
        this.root = root;
    }

    public class_630 getRoot() {
        return root;
    }
}
