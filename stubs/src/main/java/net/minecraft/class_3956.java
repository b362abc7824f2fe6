// Stand-in for Minecraft 1.20.1's RecipeType (net.minecraft.recipe.RecipeType): crafting and smelting.
package net.minecraft;

public interface class_3956<T extends class_1860<?>> {
    class_3956<class_3955> field_17545 = method_17726("crafting");
    class_3956<class_3861> field_17546 = method_17726("smelting");

    /**
     * Puts nothing into a registry, unlike the real method, which registers the type.
     */
    static <T extends class_1860<?>> class_3956<T> method_17726(String id) {
        return new class_3956<T>() {
            @Override public String toString() { return id; }
        };
    }
}
