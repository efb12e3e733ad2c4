// Stand-in for Minecraft's LocalDifficulty (intermediary class_1266): always normal here.
package net.minecraft;

public class class_1266 {
}
