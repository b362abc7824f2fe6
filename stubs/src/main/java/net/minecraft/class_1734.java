// Stand-in for Minecraft 1.20.1's CraftingResultSlot (net.minecraft.screen.slot.CraftingResultSlot): taking the result uses one of each input.
package net.minecraft;

public class class_1734 extends class_1735 {
    private final class_8566 field_7870;
    private final class_1657 field_7868;

    public class_1734(class_1657 player, class_8566 input, class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
        field_7868 = player;
        field_7870 = input;
    }

    @Override public boolean method_7680(class_1799 stack) { return false; }

    /**
     * Unlike Minecraft, remainders come from each input item's own remainder rather than the
     * recipe, and no crafting stats or triggers are recorded.
     */
    @Override public void method_7667(class_1657 player, class_1799 stack) {
        for (int i = 0; i < field_7870.method_5439(); i++) {
            class_1799 input = field_7870.method_5438(i);
            if (input.method_7960()) continue;
            class_1792 remainderItem = input.method_7909().method_7858();
            field_7870.method_5434(i, 1);
            if (remainderItem == null) continue;
            class_1799 remainder = new class_1799(remainderItem);
            input = field_7870.method_5438(i);
            if (input.method_7960()) field_7870.method_5447(i, remainder);
            else if (class_1799.method_31577(input, remainder) && input.method_7947() < input.method_7914()) input.method_7933(1);
            else field_7868.method_31548().method_7398(remainder);
        }
        super.method_7667(player, stack);
    }
}
