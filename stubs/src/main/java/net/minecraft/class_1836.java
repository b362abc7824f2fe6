// Stand-in for Minecraft 1.20.1's TooltipContext (net.minecraft.client.item.TooltipContext): the (basic) tooltip mode.
package net.minecraft;

public interface class_1836 {
    /**
     * This stub has only this basic mode and no advanced mode, unlike Minecraft.
     */
    class_1837 field_41070 = new class_1837();

    final class class_1837 implements class_1836 {
    }
}
