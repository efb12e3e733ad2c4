// Stand-in for Minecraft's WorldChunk (intermediary class_2818): a loaded 16 x 16 column.
package net.minecraft;

public class class_2818 {
}
