// Stand-in for Minecraft's FeatureRendererContext (intermediary class_3883): what a feature layer draws on.
package net.minecraft;

public interface class_3883<T extends class_1297, M> {
    M getModel();
}
