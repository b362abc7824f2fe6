// Stand-in for Minecraft 1.20.1's Selectable (net.minecraft.client.gui.Selectable): marks focusable widgets (narration is not modelled).
package net.minecraft;

public interface class_6379 {
}
