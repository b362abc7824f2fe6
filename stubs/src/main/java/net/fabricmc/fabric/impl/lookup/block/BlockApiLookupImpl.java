// Stand-in for Fabric API's BlockApiLookupImpl (net.fabricmc.fabric.impl.lookup.block): one provider map per lookup id.
package net.fabricmc.fabric.impl.lookup.block;

import java.util.*;
import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;

public final class BlockApiLookupImpl<A, C> implements BlockApiLookup<A, C> {
    private static final Map<class_2960, BlockApiLookupImpl<?, ?>> LOOKUPS = new HashMap<>();
    private final Map<class_2248, BlockApiProvider<A, C>> providers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <A, C> BlockApiLookup<A, C> get(class_2960 id) { return (BlockApiLookup<A, C>) LOOKUPS.computeIfAbsent(id, k -> new BlockApiLookupImpl<>()); }

    @Override public A find(class_1937 world, class_2338 pos, C context) {
        class_2680 state = world.method_8320(pos);
        BlockApiProvider<A, C> provider = state == null ? null : providers.get(state.method_26204());
        return provider == null ? null : provider.find(world, pos, state, world.method_8321(pos), context);
    }

    @Override public void registerForBlocks(BlockApiProvider<A, C> provider, class_2248... blocks) {
        for (class_2248 block : blocks) {
            // With no blocks this registers nothing, where Fabric API throws; a duplicate throws
            // here, where Fabric API only warns and keeps the first.
            if (providers.putIfAbsent(block, provider) != null) throw new IllegalArgumentException("Duplicate provider for block " + block);
        }
    }
}
