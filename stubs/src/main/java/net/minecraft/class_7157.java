// Stand-in for Minecraft's CommandRegistryAccess (intermediary class_7157).
package net.minecraft;

/** What commands may look up while they are registered; nothing here needs it. */
public interface class_7157 {
}
