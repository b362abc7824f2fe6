// Stand-in for Minecraft 1.20.1's ShapedRecipe (net.minecraft.recipe.ShapedRecipe): a pattern placed anywhere in the grid, mirrored or not.
package net.minecraft;

import java.util.*;

public class class_1869 implements class_3955 {
    private final int width, height;
    private final List<Set<class_1792>> input;
    private final class_1799 output;

    // Stand-in constructor: input is width*height cells, row by row; an empty set is an empty cell.
    public class_1869(int width, int height, List<Set<class_1792>> input, class_1799 output) {
        this.width = width;
        this.height = height;
        this.input = input;
        this.output = output;
    }

    @Override public boolean method_8115(class_8566 inventory, class_1937 world) {
        for (int x = 0; x <= inventory.method_17398() - width; x++) {
            for (int y = 0; y <= inventory.method_17397() - height; y++) if (matchesAt(inventory, x, y, true) || matchesAt(inventory, x, y, false)) return true;
        }
        return false;
    }

    private boolean matchesAt(class_8566 inventory, int offsetX, int offsetY, boolean mirrored) {
        for (int x = 0; x < inventory.method_17398(); x++) {
            for (int y = 0; y < inventory.method_17397(); y++) {
                int px = x - offsetX, py = y - offsetY;
                Set<class_1792> cell = px >= 0 && py >= 0 && px < width && py < height ? input.get((mirrored ? width - px - 1 : px) + py * width) : Set.of();
                if (!class_1863.ingredientMatches(cell, inventory.method_5438(x + y * inventory.method_17398()))) return false;
            }
        }
        return true;
    }

    @Override public class_1799 method_8116(class_8566 inventory, class_5455 registryManager) { return output.method_7972(); }
    @Override public class_1799 method_8110(class_5455 registryManager) { return output; }
}
