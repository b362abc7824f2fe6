// Stand-in for Minecraft 1.20.1's BlockState (net.minecraft.block.BlockState): the single state of a block (no properties here).
package net.minecraft;

public class class_2680 extends class_4970.class_4971 {
    public class_2680(class_2248 block) { super(block); }
}
