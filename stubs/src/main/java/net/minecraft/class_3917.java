// Stand-in for Minecraft 1.20.1's ScreenHandlerType (net.minecraft.screen.ScreenHandlerType): the registered kind of a screen handler.
package net.minecraft;

public class class_3917<T extends class_1703> {
    protected class_3917() {}
}
