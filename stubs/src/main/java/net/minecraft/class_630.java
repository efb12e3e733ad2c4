// Stand-in for Minecraft's ModelPart (intermediary class_630): the layer it was baked from, no geometry.
package net.minecraft;

public class class_630 {
    private final class_5601 layer;

    public class_630(class_5601 layer) {
        this.layer = layer;
    }

    public class_5601 getLayer() {
        return layer;
    }
}
