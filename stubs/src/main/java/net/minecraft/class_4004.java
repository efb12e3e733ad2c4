// Stand-in for Minecraft's VillagerHeldItemFeatureRenderer (intermediary class_4004): the held item layer.
package net.minecraft;

public class class_4004<T extends class_1309, M> extends class_3887<T, M> {
    public class_4004(class_3883<T, M> context, class_759 heldItemRenderer) {
        super(context);
    }
}
