// Stand-in for Minecraft's EntityModelLoader (intermediary class_5599).
package net.minecraft;

public class class_5599 {
    public class_630 getModelPart(class_5601 layer) {
        // An empty part for any layer; Minecraft throws for a layer it has no model for.
        return new class_630();
    }
}
