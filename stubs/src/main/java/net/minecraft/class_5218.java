// Stand-in for Minecraft's WorldSavePath (intermediary class_5218).
package net.minecraft;

public record class_5218(String relativePath) {
    /** The world's own folder. */
    public static final class_5218 field_24188 = new class_5218(".");
}
