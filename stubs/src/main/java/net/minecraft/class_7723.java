// Stand-in for Minecraft's DimensionOptionsRegistryHolder (intermediary class_7723): a world's dimensions.
package net.minecraft;

/** The stand-in has one dimension, the flat overworld, so there is nothing to hold. */
public final class class_7723 {
}
