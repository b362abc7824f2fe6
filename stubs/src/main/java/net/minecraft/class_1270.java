// Stand-in for Minecraft 1.20.1's ScreenHandlerFactory (net.minecraft.screen.ScreenHandlerFactory): creates a server-side screen handler.
package net.minecraft;

public interface class_1270 {
    class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player);
}
