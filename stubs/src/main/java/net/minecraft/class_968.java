// Stand-in for Minecraft's ZombieBaseEntityRenderer (intermediary class_968).
package net.minecraft;

/** Zombies: a body model and the inner and outer armour models. */
public abstract class class_968<T extends class_1642, M extends class_623<T>> extends class_927<T, M> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/zombie/zombie.png");

    protected final M innerArmorModel;
    protected final M outerArmorModel;

    protected class_968(class_5617.class_5618 context, M bodyModel, M innerArmorModel, M outerArmorModel) {
        super(context, bodyModel, 0.5F);
        this.innerArmorModel = innerArmorModel;
        this.outerArmorModel = outerArmorModel;
    }

    public class_2960 method_4163(class_1642 zombie) {
        return TEXTURE;
    }

    @Override
    public class_2960 method_3931(T entity) {
        return method_4163(entity);
    }
}
