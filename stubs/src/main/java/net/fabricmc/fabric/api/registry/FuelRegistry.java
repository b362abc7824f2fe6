// Stand-in for Fabric API's FuelRegistry (net.fabricmc.fabric.api.registry): fuel times from the vanilla furnace table.
package net.fabricmc.fabric.api.registry;

import net.fabricmc.fabric.api.util.Item2ObjectMap;
import net.minecraft.class_2609;

public interface FuelRegistry extends Item2ObjectMap<Integer> {
    /**
     * Read-only here: Fabric API's registry also lets mods add and remove fuels.
     */
    FuelRegistry INSTANCE = item -> class_2609.method_11196().get(item.method_8389());
}
