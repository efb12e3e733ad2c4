// Stand-in for Minecraft's FeatureRenderer (intermediary class_3887): an extra layer of an entity renderer.
package net.minecraft;

public abstract class class_3887<T extends class_1297, M> {
    protected class_3887(class_3883<T, M> context) {
    }
}
