// Stand-in for Minecraft's VertexFormats (intermediary class_290).
package net.minecraft;

public final class class_290 {
    private class_290() {
    }

    public static final class_293 field_1576 = new class_293("POSITION_COLOR", class_293.POSITION | class_293.COLOR);
    public static final class_293 field_1575 = new class_293("POSITION_TEXTURE_COLOR",
            class_293.POSITION | class_293.TEXTURE | class_293.COLOR);
    public static final class_293 field_1584 = new class_293("POSITION_TEXTURE_COLOR_LIGHT",
            class_293.POSITION | class_293.TEXTURE | class_293.COLOR | class_293.LIGHT);
    /**
     * Same bits as field_1584 here; Minecraft's two formats differ in element order.
     */
    public static final class_293 field_20888 = new class_293("POSITION_COLOR_TEXTURE_LIGHT",
            class_293.POSITION | class_293.COLOR | class_293.TEXTURE | class_293.LIGHT);
}
