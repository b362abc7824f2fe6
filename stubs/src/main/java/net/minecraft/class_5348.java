// Stand-in for Minecraft 1.20.1's StringVisitable (net.minecraft.text.StringVisitable): something that reads as plain text.
package net.minecraft;

/**
 * Minecraft's version has visit methods, with getString built on them.
 */
public interface class_5348 {
    String getString();
}
