// Stand-in for Minecraft 1.20.1's PlayerInventory (net.minecraft.entity.player.PlayerInventory): 36 main + 4 armor + offhand slots (0-40).
package net.minecraft;

public class class_1661 implements class_1263 {
    private final class_2371<class_1799> stacks = class_2371.method_10213(41, class_1799.field_8037);
    public final class_1657 field_7546;
    public int field_7545;
    public class_1661(class_1657 player) { field_7546 = player; }
    @Override public int method_5439() { return stacks.size(); }
    @Override public boolean method_5442() { return stacks.stream().allMatch(class_1799::method_7960); }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037; }

    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        return stack.method_7960() || amount <= 0 ? class_1799.field_8037 : stack.method_7971(amount);
    }

    @Override public class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        if (!stack.method_7960()) stacks.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override public void method_5447(int slot, class_1799 stack) { if (slot >= 0 && slot < stacks.size()) stacks.set(slot, stack); }
    /**
     * Does nothing, unlike Minecraft, where marking the player inventory dirty bumps a change
     * counter.
     */
    @Override public void method_5431() {}

    @Override public boolean method_5443(class_1657 player) {
        return !field_7546.method_31481()
            && player.method_5649(field_7546.method_23317(), field_7546.method_23318(), field_7546.method_23321()) <= 64.0;
    }

    @Override public void method_5448() { for (int i = 0; i < stacks.size(); i++) stacks.set(i, class_1799.field_8037); }

    /**
     * Unlike Minecraft, this stub has no creative-mode case, where a stack that does not fit is
     * still emptied and reported as inserted.
     */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        for (int slot = slotFor(stack); slot >= 0 && !stack.method_7960(); slot = slotFor(stack)) {
            class_1799 current = method_5438(slot);
            if (current.method_7960()) {
                method_5447(slot, stack.method_7971(Math.min(stack.method_7947(), Math.min(stack.method_7914(), method_5444()))));
            } else {
                int room = Math.min(current.method_7914(), method_5444()) - current.method_7947();
                current.method_7933(stack.method_7971(Math.min(room, stack.method_7947())).method_7947());
            }
        }
        return stack.method_7947() < before;
    }

    public void method_7398(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960()) field_7546.method_7328(stack, false);
    }

    private int slotFor(class_1799 stack) {
        if (field_7545 >= 0 && field_7545 < 9 && hasRoom(field_7545, stack)) return field_7545;
        if (hasRoom(40, stack)) return 40;
        for (int i = 0; i < 36; i++) if (hasRoom(i, stack)) return i;
        for (int i = 0; i < 36; i++) if (method_5438(i).method_7960()) return i;
        return -1;
    }

    private boolean hasRoom(int slot, class_1799 stack) {
        class_1799 current = method_5438(slot);
        return !current.method_7960() && class_1799.method_31577(current, stack)
            && current.method_7947() < Math.min(current.method_7914(), method_5444());
    }
}
