// Stand-in for Minecraft's LivingEntityRenderer (intermediary class_922).
package net.minecraft;

/** A living entity's renderer: a model, a shadow, feature layers and a scale step. */
public abstract class class_922<T extends class_1309, M> extends class_897<T> implements class_3883<T, M> {
    protected final M model;
    protected final float shadowRadius;

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    protected final boolean method_4046(class_3887<T, M> feature) {
        // Not kept here; the game adds it to the feature list.
        return true;
    }

    @Override
    public M getModel() {
        return model;
    }

    /** Scales the model before it is drawn; nothing by default. */
    protected void method_4042(T entity, class_4587 matrices, float tickDelta) {
    }

    @Override
    public class_2960 render(T entity, float tickDelta, class_4587 matrices) {
        matrices.method_22903();
        method_4042(entity, matrices, tickDelta);
        class_2960 texture = super.render(entity, tickDelta, matrices);
        matrices.method_22909();
        return texture;
    }
}
