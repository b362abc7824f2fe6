// Stand-in for Minecraft 1.20.1's ShapedRecipe (net.minecraft.recipe.ShapedRecipe): a pattern placed anywhere in the grid, mirrored or not.
package net.minecraft;

import java.util.List;
import java.util.Set;

public class class_1869 implements class_3955 {
    private final class_2960 id;
    private final int width;
    private final int height;
    private final List<Set<class_1792>> input;
    private final class_1799 output;

    // Stand-in constructor: input is width*height cells, row by row; an empty set is an empty cell.
    public class_1869(class_2960 id, int width, int height, List<Set<class_1792>> input, class_1799 output) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.input = input;
        this.output = output;
    }

    @Override
    public boolean method_8115(class_8566 inventory, class_1937 world) {
        for (int x = 0; x <= inventory.method_17398() - this.width; x++) {
            for (int y = 0; y <= inventory.method_17397() - this.height; y++) {
                if (this.matchesAt(inventory, x, y, true) || this.matchesAt(inventory, x, y, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesAt(class_8566 inventory, int offsetX, int offsetY, boolean mirrored) {
        for (int x = 0; x < inventory.method_17398(); x++) {
            for (int y = 0; y < inventory.method_17397(); y++) {
                int px = x - offsetX;
                int py = y - offsetY;
                Set<class_1792> cell = Set.of();
                if (px >= 0 && py >= 0 && px < this.width && py < this.height) {
                    cell = this.input.get((mirrored ? this.width - px - 1 : px) + py * this.width);
                }
                if (!class_1863.ingredientMatches(cell, inventory.method_5438(x + y * inventory.method_17398()))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public class_1799 method_8116(class_8566 inventory, class_5455 registryManager) {
        return this.output.method_7972();
    }

    @Override
    public class_1799 method_8110(class_5455 registryManager) {
        return this.output;
    }

    @Override
    public class_2960 method_8114() {
        return this.id;
    }
}
