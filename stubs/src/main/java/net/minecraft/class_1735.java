// Stand-in for Minecraft 1.20.1's Slot (net.minecraft.screen.slot.Slot): one inventory index shown in a screen handler.
package net.minecraft;

import java.util.Optional;

public class class_1735 {
    private final int field_7875;
    public final class_1263 field_7871;
    public int field_7874;
    public final int field_7873;
    public final int field_7872;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        field_7871 = inventory;
        field_7875 = index;
        field_7873 = x;
        field_7872 = y;
    }

    public void method_7667(class_1657 player, class_1799 stack) { method_7668(); }
    public boolean method_7680(class_1799 stack) { return true; }
    public class_1799 method_7677() { return field_7871.method_5438(field_7875); }
    public boolean method_7681() { return !method_7677().method_7960(); }
    public void method_48931(class_1799 stack) { method_7673(stack); }

    public void method_7673(class_1799 stack) {
        field_7871.method_5447(field_7875, stack);
        method_7668();
    }

    public void method_7668() { field_7871.method_5431(); }
    /**
     * Fixed at 64 in this stub; Minecraft asks the backing inventory for its maximum count per
     * stack.
     */
    public int method_7675() { return 64; }
    public int method_7676(class_1799 stack) { return Math.min(method_7675(), stack.method_7914()); }
    public class_1799 method_7671(int amount) { return field_7871.method_5434(field_7875, amount); }
    public boolean method_7674(class_1657 player) { return true; }
    public boolean method_7682() { return true; }

    public Optional<class_1799> method_34264(int min, int max, class_1657 player) {
        if (!method_7674(player)) return Optional.empty();
        if (!(method_7674(player) && method_7680(method_7677())) && max < method_7677().method_7947()) return Optional.empty();
        class_1799 taken = method_7671(Math.min(min, max));
        if (taken.method_7960()) return Optional.empty();
        if (method_7677().method_7960()) method_48931(class_1799.field_8037);
        return Optional.of(taken);
    }

    public class_1799 method_32755(class_1799 stack, int count) {
        if (stack.method_7960() || !method_7680(stack)) return stack;
        class_1799 current = method_7677();
        int moved = Math.min(Math.min(count, stack.method_7947()), method_7676(stack) - current.method_7947());
        if (current.method_7960()) {
            method_48931(stack.method_7971(moved));
        } else if (class_1799.method_31577(current, stack)) {
            stack.method_7934(moved);
            current.method_7933(moved);
            method_48931(current);
        }
        return stack;
    }
}
