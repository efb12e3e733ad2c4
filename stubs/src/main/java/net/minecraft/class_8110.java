// Stand-in for Minecraft's DamageType (intermediary class_8110).
package net.minecraft;

/** A damage type as its data file gives it; the death message key is death.attack.&lt;msgId&gt;. */
public record class_8110(String msgId, float exhaustion) {
}
