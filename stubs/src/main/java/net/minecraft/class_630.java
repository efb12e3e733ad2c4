// Stand-in for Minecraft's ModelPart (intermediary class_630): no geometry is baked here.
package net.minecraft;

public class class_630 {
}
