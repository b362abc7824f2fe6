// Stand-in for Minecraft 1.20.1's ShapelessRecipe (net.minecraft.recipe.ShapelessRecipe): each ingredient once, in any cells.
package net.minecraft;

import java.util.*;

public class class_1867 implements class_3955 {
    private final List<Set<class_1792>> input;
    private final class_1799 output;

    // Stand-in constructor: one non-empty set of accepted items per ingredient.
    public class_1867(List<Set<class_1792>> input, class_1799 output) {
        this.input = input;
        this.output = output;
    }

    @Override public boolean method_8115(class_8566 inventory, class_1937 world) {
        List<class_1799> stacks = new ArrayList<>();
        for (int slot = 0; slot < inventory.method_5439(); slot++) if (!inventory.method_5438(slot).method_7960()) stacks.add(inventory.method_5438(slot));
        return stacks.size() == input.size() && assign(0, stacks, new boolean[stacks.size()]);
    }

    private boolean assign(int ingredient, List<class_1799> stacks, boolean[] used) {
        if (ingredient == input.size()) return true;
        for (int i = 0; i < stacks.size(); i++) {
            if (!used[i] && class_1863.ingredientMatches(input.get(ingredient), stacks.get(i))) {
                used[i] = true;
                if (assign(ingredient + 1, stacks, used)) return true;
                used[i] = false;
            }
        }
        return false;
    }

    @Override public class_1799 method_8116(class_8566 inventory, class_5455 registryManager) { return output.method_7972(); }
    @Override public class_1799 method_8110(class_5455 registryManager) { return output; }
}
