// Stand-in for Fabric API's BlockApiLookup (net.fabricmc.fabric.api.lookup.v1.block): finds an API instance for a block in the world.
package net.fabricmc.fabric.api.lookup.v1.block;

import net.fabricmc.fabric.impl.lookup.block.BlockApiLookupImpl;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;

public interface BlockApiLookup<A, C> {
    /**
     * Ignores both classes; Fabric API throws when they differ from an existing lookup's.
     */
    static <A, C> BlockApiLookup<A, C> get(class_2960 lookupId, Class<A> apiClass, Class<C> contextClass) { return BlockApiLookupImpl.get(lookupId); }
    A find(class_1937 world, class_2338 pos, C context);
    void registerForBlocks(BlockApiProvider<A, C> provider, class_2248... blocks);

    interface BlockApiProvider<A, C> {
        A find(class_1937 world, class_2338 pos, class_2680 state, class_2586 blockEntity, C context);
    }
}
