// Stand-in for Minecraft 1.20.1's CraftingInventory (net.minecraft.inventory.CraftingInventory): a crafting grid that tells its handler of changes.
package net.minecraft;

public class class_1715 implements class_8566 {
    private final class_2371<class_1799> field_7805;
    private final int field_7804, field_7803;
    private final class_1703 field_7802;

    public class_1715(class_1703 handler, int width, int height) {
        field_7805 = class_2371.method_10213(width * height, class_1799.field_8037);
        field_7802 = handler;
        field_7804 = width;
        field_7803 = height;
    }

    @Override public int method_5439() { return field_7805.size(); }
    @Override public boolean method_5442() { return field_7805.stream().allMatch(class_1799::method_7960); }
    /**
     * A negative slot gives the empty stack here, where Minecraft's list lookup would throw.
     */
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < field_7805.size() ? field_7805.get(slot) : class_1799.field_8037; }

    @Override public class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        if (!stack.method_7960()) field_7805.set(slot, class_1799.field_8037);
        return stack.method_7960() ? class_1799.field_8037 : stack;
    }

    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        class_1799 taken = amount > 0 && !stack.method_7960() ? stack.method_7971(amount) : class_1799.field_8037;
        if (!taken.method_7960()) field_7802.method_7609(this);
        return taken;
    }

    @Override public void method_5447(int slot, class_1799 stack) {
        field_7805.set(slot, stack);
        field_7802.method_7609(this);
    }

    @Override public void method_5431() {}
    @Override public boolean method_5443(class_1657 player) { return true; }
    @Override public void method_5448() { field_7805.clear(); }
    @Override public int method_17398() { return field_7804; }
    @Override public int method_17397() { return field_7803; }
}
