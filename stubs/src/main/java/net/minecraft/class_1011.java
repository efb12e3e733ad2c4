// Stand-in for Minecraft's NativeImage (intermediary class_1011): an image that can be written as PNG.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private BufferedImage image;

    /** A black image of the given size. */
    public class_1011(int width, int height) {
        // No alpha here; NativeImage defaults to RGBA.
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }

    public void method_4325(File file) throws IOException {
        if (image == null) throw new IllegalStateException("Image is not allocated.");
        if (!ImageIO.write(image, "png", file)) throw new IOException("No PNG writer");
    }

    @Override
    public void close() {
        image = null;
    }
}
