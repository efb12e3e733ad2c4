// Stand-in for Minecraft's HeldItemRenderer (intermediary class_759): draws nothing here.
package net.minecraft;

public class class_759 {
}
