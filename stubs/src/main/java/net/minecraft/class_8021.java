// Stand-in for Minecraft 1.20.1's Widget (net.minecraft.client.gui.widget.Widget): a positioned GUI piece.
package net.minecraft;

public interface class_8021 {
    int method_46426();
    int method_46427();
}
