// Stand-in for Minecraft 1.20.1's BlockRenderType (net.minecraft.block.BlockRenderType): how a block is drawn.
package net.minecraft;

public enum class_2464 {
    /**
     * Vanilla has three render types, but only two exist here.
     */
    field_11455, field_11458
}
