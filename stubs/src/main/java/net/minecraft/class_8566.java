// Stand-in for Minecraft 1.20.1's RecipeInputInventory (net.minecraft.inventory.RecipeInputInventory): a width x height crafting grid.
package net.minecraft;

public interface class_8566 extends class_1263 {
    int method_17398();
    int method_17397();
}
