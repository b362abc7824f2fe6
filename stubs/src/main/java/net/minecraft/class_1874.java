// Stand-in for Minecraft 1.20.1's AbstractCookingRecipe (net.minecraft.recipe.AbstractCookingRecipe): input in slot 0, a result and a cook time.
package net.minecraft;

import java.util.Set;

public abstract class class_1874 implements class_1860<class_1263> {
    private final class_3956<?> type;
    private final Set<class_1792> input;
    private final class_1799 output;
    private final int cookTime;

    // Stand-in constructor: the input is the set of accepted items.
    protected class_1874(class_3956<?> type, Set<class_1792> input, class_1799 output, int cookTime) {
        this.type = type;
        this.input = input;
        this.output = output;
        this.cookTime = cookTime;
    }

    @Override public boolean method_8115(class_1263 inventory, class_1937 world) { return class_1863.ingredientMatches(input, inventory.method_5438(0)); }
    @Override public class_1799 method_8116(class_1263 inventory, class_5455 registryManager) { return output.method_7972(); }
    @Override public class_1799 method_8110(class_5455 registryManager) { return output; }
    @Override public class_3956<?> method_17716() { return type; }
    public int method_8167() { return cookTime; }
}
