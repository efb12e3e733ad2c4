// Stand-in for Minecraft's EntityRendererFactory (intermediary class_5617).
package net.minecraft;

/** Makes the renderer of one entity type. */
@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** Stand-in for EntityRendererFactory.Context: what renderers are made from. */
    final class class_5618 {
        private final class_5599 modelLoader;
        private final class_759 heldItemRenderer;

        public class_5618(class_5599 modelLoader, class_759 heldItemRenderer) {
            this.modelLoader = modelLoader;
            this.heldItemRenderer = heldItemRenderer;
        }

        public class_630 method_32167(class_5601 layer) {
            return modelLoader.getModelPart(layer);
        }

        public class_5599 method_32170() {
            return modelLoader;
        }

        public class_759 method_43338() {
            return heldItemRenderer;
        }
    }
}
