// Stand-in for Minecraft's DrawContext (intermediary class_332).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One frame's GUI drawing. Nothing is drawn: the context records what it is asked to draw (texts,
 * textures and filled rectangles, with where they land on the screen and how opaque they are) and
 * warns, once per texture, about a texture that is not on the class path.
 */
public class class_332 {
    private static final Logger LOGGER = LoggerFactory.getLogger("DrawContext");
    private static final Set<class_2960> MISSING = ConcurrentHashMap.newKeySet();

    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    private final List<Drawn> drawn = new ArrayList<>();
    private float shaderAlpha = 1.0F;

    /**
     * One thing drawn: a text, a texture (its id) or a filled rectangle ("fill"); x and y are its
     * top left corner on the screen, alpha its opacity: a texture's is the shader colour's, a text's
     * or a fill's is its colour's.
     */
    public record Drawn(String what, boolean text, float x, float y, float alpha) {
    }

    public class_332(class_310 client) {
        this.client = client;
    }

    /** The text drawn so far, in the order it was drawn. */
    public List<String> getTexts() {
        return drawn.stream().filter(Drawn::text).map(Drawn::what).toList();
    }

    /** Everything drawn so far, in the order it was drawn. */
    public List<Drawn> getDrawn() {
        return drawn;
    }

    public int method_51421() {
        return client.getScaledWidth();
    }

    public int method_51443() {
        return client.getScaledHeight();
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_51422(float red, float green, float blue, float alpha) {
        // Only alpha is kept; red, green and blue are ignored, though Minecraft tints later
        // drawing with them.
        shaderAlpha = alpha;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Only x1, y1 is recorded as the corner, even when x2, y2 is the top left; Minecraft
        // orders the corners.
        record("fill", false, x1, y1, (color >>> 24) / 255.0F);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        checkTexture(texture);
        record(texture.toString(), false, x, y, shaderAlpha);
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
            int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        checkTexture(texture);
        record(texture.toString(), false, x, y, shaderAlpha);
    }

    /** Draws {@code text} at x, y; returns the x where it ends. */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        record(text, true, x, y, (color >>> 24) / 255.0F);
        return x + textRenderer.getWidth(text);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        String s = text.getString();
        record(s, true, centerX - textRenderer.getWidth(s) / 2, y, (color >>> 24) / 255.0F);
    }

    public void method_35719(class_327 textRenderer, class_5481 text, int centerX, int y, int color) {
        String s = text.getString();
        record(s, true, centerX - textRenderer.getWidth(s) / 2, y, (color >>> 24) / 255.0F);
    }

    private void record(String what, boolean text, int x, int y, float alpha) {
        Vector3f at = matrices.method_23760().method_23761().transformPosition(new Vector3f(x, y, 0));
        drawn.add(new Drawn(what, text, at.x, at.y, alpha));
    }

    private static void checkTexture(class_2960 texture) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        if (class_332.class.getClassLoader().getResource(path) == null && MISSING.add(texture)) {
            LOGGER.warn("Missing texture {}: {} is not on the class path", texture, path);
        }
    }
}
