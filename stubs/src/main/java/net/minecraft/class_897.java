// Stand-in for Minecraft's EntityRenderer (intermediary class_897).
package net.minecraft;

/** Renders one entity type; here rendering asks for the texture and draws nothing. */
public abstract class class_897<T extends class_1297> {
    protected class_897(class_5617.class_5618 context) {
    }

    public abstract class_2960 method_3931(T entity);

    /** Renders the entity; returns the texture it was drawn with. */
    public class_2960 render(T entity, float tickDelta, class_4587 matrices) {
        return method_3931(entity);
    }
}
