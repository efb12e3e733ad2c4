// Stand-in for Minecraft's ScreenshotRecorder (intermediary class_318).
package net.minecraft;

public final class class_318 {
    private class_318() {
    }

    /** The framebuffer's picture: nothing is drawn here, so a black image of its size. */
    public static class_1011 method_1663(class_276 framebuffer) {
        return new class_1011(framebuffer.textureWidth, framebuffer.textureHeight);
    }
}
