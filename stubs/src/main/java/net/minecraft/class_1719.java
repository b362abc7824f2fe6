// Stand-in for Minecraft 1.20.1's FurnaceOutputSlot (net.minecraft.screen.slot.FurnaceOutputSlot): an output-only slot.
package net.minecraft;

public class class_1719 extends class_1735 {
    /**
     * The player is ignored; Minecraft awards smelting experience on taking.
     */
    public class_1719(class_1657 player, class_1263 inventory, int index, int x, int y) { super(inventory, index, x, y); }
    @Override public boolean method_7680(class_1799 stack) { return false; }
}
