// Stand-in for Minecraft's GameRenderer (intermediary class_757): only its shader getters.
package net.minecraft;

/**
 * Final with a private constructor here, unlike the real GameRenderer, which the client creates as
 * an instance.
 */
public final class class_757 {
    private static final class_5944 POSITION_COLOR = new class_5944("position_color");
    private static final class_5944 POSITION_TEX_COLOR = new class_5944("position_tex_color");
    private static final class_5944 PARTICLE = new class_5944("particle");
    private static final class_5944 POSITION_COLOR_TEX_LIGHTMAP = new class_5944("position_color_tex_lightmap");

    private class_757() {
    }

    public static class_5944 method_34540() {
        return POSITION_COLOR;
    }

    public static class_5944 method_34543() {
        return POSITION_TEX_COLOR;
    }

    public static class_5944 method_34546() {
        return PARTICLE;
    }

    public static class_5944 method_34548() {
        return POSITION_COLOR_TEX_LIGHTMAP;
    }
}
