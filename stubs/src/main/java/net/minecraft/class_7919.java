// Stand-in for Minecraft 1.20.1's Tooltip (net.minecraft.client.gui.tooltip.Tooltip): a widget's hover text.
package net.minecraft;

public class class_7919 {
    final class_2561 field_41102;
    private class_7919(class_2561 content) { field_41102 = content; }
    public static class_7919 method_47407(class_2561 content) { return new class_7919(content); }
}
