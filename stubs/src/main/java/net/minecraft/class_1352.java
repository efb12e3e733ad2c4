// Stand-in for Minecraft's Goal (intermediary class_1352): mob AI is kept, not run, here.
package net.minecraft;

/**
 * No canStart, start or tick methods, unlike the game's Goal.
 */
public abstract class class_1352 {
}
