// Stand-in for Minecraft 1.20.1's Element (net.minecraft.client.gui.Element): something that takes mouse clicks, keys, typed characters and focus.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; }
    default boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }
    default boolean method_25400(char chr, int modifiers) { return false; }
    default void method_25365(boolean focused) {}
    default boolean method_25370() { return false; }
}
