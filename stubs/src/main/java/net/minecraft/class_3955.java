// Stand-in for Minecraft 1.20.1's CraftingRecipe (net.minecraft.recipe.CraftingRecipe): a recipe for the crafting grid.
package net.minecraft;

public interface class_3955 extends class_1860<class_8566> {
    @Override default class_3956<?> method_17716() { return class_3956.field_17545; }
}
