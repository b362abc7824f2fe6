// Stand-in for Minecraft 1.20.1's Element (net.minecraft.client.gui.Element): something that takes mouse clicks.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; }
}
