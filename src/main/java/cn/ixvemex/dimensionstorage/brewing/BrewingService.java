/*
 * Works out brewing recipe pages and carries out brewing by pooling item counts from three
 * sources: the first 36 inventory slots, a personal storage and a viewed storage. buildPage splits
 * a form's recipes into pages of 21. For each recipe it derives a batch (available bottles, capped
 * at 3) and one display line per step. consume makes the same checks as hasMaterials before it
 * removes anything. Counting and removal visit sources in the same order: inventory, then personal
 * storage when it is a different object from the viewed one, then viewed storage.
 */
package cn.ixvemex.dimensionstorage.brewing;

import cn.ixvemex.dimensionstorage.storage.StorageState;

import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

public final class BrewingService {
    /**
     * Inventory slots at index 36 and above are neither counted nor consumed.
     */
    private static final int CARRIED_SLOTS = 36;
    /**
     * Steps past the sixteenth are not added as lines and are not checked when setting ready.
     */
    private static final int MAX_LINES = 16;
    public static final int RECIPES_PER_PAGE = 21;
    /**
     * Upper bound on bottles brewed at once, whatever the bottle supply.
     */
    private static final long MAX_BATCH = 3L;

    private BrewingService() {
    }

    /**
     * Out-of-range pages are clamped rather than rejected. With 45 recipes, pageCount = (45 + 20)
     * / 21 = 3, so a request for page 5 becomes page 2 and shows indexes 42 to 44. An empty recipe
     * list still gives one page with no entries.
     */
    public static BrewingPage buildPage(int form, int page, class_1661 inventory, StorageState viewedStorage, StorageState personalStorage) {
        List<BrewingRecipeBook.Recipe> recipes = BrewingRecipeBook.forForm(form);
        int pageCount = Math.max(1, (recipes.size() + RECIPES_PER_PAGE - 1) / RECIPES_PER_PAGE);
        int clampedPage = Math.max(0, Math.min(page, pageCount - 1));

        BrewingPage result = new BrewingPage();
        result.form = form;
        result.page = clampedPage;
        result.pageCount = pageCount;
        int start = clampedPage * RECIPES_PER_PAGE;
        int end = Math.min(recipes.size(), start + RECIPES_PER_PAGE);

        for (int index = start; index < end; index++) {
            BrewingRecipeBook.Recipe recipe = recipes.get(index);
            BrewingPage.Entry entry = new BrewingPage.Entry();
            // Copies are taken so the page never holds the recipe book's own stacks.
            entry.target = recipe.output().method_7972();
            entry.ready = true;
            int batch = batch(recipe, inventory, viewedStorage, personalStorage);
            entry.batch = batch;

            for (BrewingRecipeBook.Step step : recipe.steps()) {
                if (entry.lines.size() >= MAX_LINES) {
                    break;
                }
                BrewingPage.Line line = new BrewingPage.Line();
                line.item = step.item().method_7972();
                line.have = clampCount(count(step, inventory, viewedStorage, personalStorage));
                // The bottle line's have is the whole bottle pool, while need is the batch with a
                // floor of 1. With 5 bottles the batch is 3, so the line shows have 5 and need 3.
                // With none it shows need 1, and the entry is not ready.
                if (step.bottleBase()) {
                    line.need = Math.max(1, batch);
                    if (batch <= 0) {
                        entry.ready = false;
                    }
                } else {
                    // Other ingredients need exactly one, because consume removes one of each
                    // regardless of batch size.
                    line.need = 1;
                    if (line.have < line.need) {
                        entry.ready = false;
                    }
                }
                entry.lines.add(line);
            }
            result.entries.add(entry);
        }
        return result;
    }

    /**
     * Adds up the shared bottle pool for every bottle-base step and caps it. For example, 2 water
     * bottles plus 4 fallback bottles gives 6, which becomes 3.
     */
    public static int batch(BrewingRecipeBook.Recipe recipe, class_1661 inventory, StorageState viewedStorage, StorageState personalStorage) {
        long bottles = 0L;
        for (BrewingRecipeBook.Step step : recipe.steps()) {
            if (step.bottleBase()) {
                bottles += count(step, inventory, viewedStorage, personalStorage);
            }
        }
        // The cast cannot overflow because the value is at most MAX_BATCH.
        return (int) Math.min(MAX_BATCH, bottles);
    }

    /**
     * Uses the same two conditions that consume checks before it removes anything.
     */
    public static boolean hasMaterials(BrewingRecipeBook.Recipe recipe, class_1661 inventory, StorageState viewedStorage, StorageState personalStorage) {
        if (batch(recipe, inventory, viewedStorage, personalStorage) <= 0) {
            return false;
        }
        for (BrewingRecipeBook.Step step : recipe.steps()) {
            if (!step.bottleBase() && count(step, inventory, viewedStorage, personalStorage) <= 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the number of bottles brewed, or 0 when a check fails. Because all checks run before
     * the first removal, a failed check leaves every source untouched.
     */
    public static int consume(BrewingRecipeBook.Recipe recipe, class_1661 inventory, StorageState viewedStorage, StorageState personalStorage) {
        int batch = batch(recipe, inventory, viewedStorage, personalStorage);
        if (batch <= 0) {
            return 0;
        }
        for (BrewingRecipeBook.Step step : recipe.steps()) {
            if (!step.bottleBase() && count(step, inventory, viewedStorage, personalStorage) <= 0L) {
                return 0;
            }
        }
        // The result of consumeItem is not inspected here; the checks above found at least one of
        // each.
        for (BrewingRecipeBook.Step step : recipe.steps()) {
            if (!step.bottleBase()) {
                consumeItem(step.item(), inventory, viewedStorage, personalStorage);
            }
        }
        // Each brewed bottle uses a water bottle, or a glass bottle when none is left.
        for (int i = 0; i < batch; i++) {
            if (!consumeItem(BrewingRecipeBook.waterBottle(), inventory, viewedStorage, personalStorage)) {
                consumeItem(new class_1799(class_1802.field_8469), inventory, viewedStorage, personalStorage);
            }
        }
        return batch;
    }

    /**
     * A bottle-base step ignores its own item and counts water bottles plus the fallback bottle
     * that consume uses.
     */
    public static long count(BrewingRecipeBook.Step step, class_1661 inventory, StorageState viewedStorage, StorageState personalStorage) {
        if (step.bottleBase()) {
            return countItem(BrewingRecipeBook.waterBottle(), inventory, viewedStorage, personalStorage)
                    + countItem(new class_1799(class_1802.field_8469), inventory, viewedStorage, personalStorage);
        }
        return countItem(step.item(), inventory, viewedStorage, personalStorage);
    }

    /**
     * Inventory stacks match by method_31577; storages match through StorageState.canCombine.
     */
    private static long countItem(class_1799 item, class_1661 inventory, StorageState viewedStorage, StorageState personalStorage) {
        long total = 0L;
        for (int i = 0; i < CARRIED_SLOTS && i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960() && class_1799.method_31577(stack, item)) {
                total += stack.method_7947();
            }
        }
        // Checking identity stops one storage from being counted twice when it is both personal
        // and viewed.
        if (personalStorage != null && personalStorage != viewedStorage) {
            total += countInState(personalStorage, item);
        }
        if (viewedStorage != null) {
            total += countInState(viewedStorage, item);
        }
        return total;
    }

    private static long countInState(StorageState storage, class_1799 item) {
        long total = 0L;
        int size = storage.getStoredSize();
        for (int i = 0; i < size; i++) {
            if (storage.getCount(i) > 0L && storage.canCombine(i, item)) {
                total += storage.getCount(i);
            }
        }
        return total;
    }

    /**
     * Removes a single unit and reports whether anything was found. An inventory slot that empties
     * is replaced with the empty stack, and method_5431 marks the inventory as changed.
     */
    private static boolean consumeItem(class_1799 item, class_1661 inventory, StorageState viewedStorage, StorageState personalStorage) {
        for (int i = 0; i < CARRIED_SLOTS && i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960() && class_1799.method_31577(stack, item)) {
                stack.method_7934(1);
                if (stack.method_7960()) {
                    inventory.method_5447(i, class_1799.field_8037);
                }
                inventory.method_5431();
                return true;
            }
        }
        // Follows the same source order and identity check as countItem.
        if (personalStorage != null && personalStorage != viewedStorage && consumeInState(personalStorage, item)) {
            return true;
        }
        return viewedStorage != null && consumeInState(viewedStorage, item);
    }

    private static boolean consumeInState(StorageState storage, class_1799 item) {
        int size = storage.getStoredSize();
        for (int i = 0; i < size; i++) {
            if (storage.getCount(i) > 0L && storage.canCombine(i, item)) {
                // Only the first matching slot is tried, and success means the taken stack is
                // non-empty.
                return !storage.take(i, 1).method_7960();
            }
        }
        return false;
    }

    /**
     * Narrows a pooled count for display; for example, 3000000000 becomes Integer.MAX_VALUE.
     */
    private static int clampCount(long count) {
        return (int) Math.max(0L, Math.min(Integer.MAX_VALUE, count));
    }
}
