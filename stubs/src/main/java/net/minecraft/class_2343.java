// Stand-in for Minecraft 1.20.1's BlockEntityProvider (net.minecraft.block.BlockEntityProvider): a block that creates a block entity.
package net.minecraft;

public interface class_2343 {
    class_2586 method_10123(class_2338 pos, class_2680 state);
}
