// Stand-in for Minecraft 1.20.1's PotionUtil (net.minecraft.potion.PotionUtil): the potion id in a stack's "Potion" NBT string.
package net.minecraft;

public class class_1844 {
    public static class_1799 method_8061(class_1799 stack, class_1842 potion) {
        if (potion == class_1847.field_8984) {
            if (stack.method_7969() != null) stack.method_7969().method_10551("Potion");
        } else {
            stack.method_7948().method_10582("Potion", class_7923.field_41179.method_10221(potion).toString());
        }
        return stack;
    }

    public static class_1842 method_8063(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        // An unknown stored id gives null here, not the empty potion.
        return nbt == null || !nbt.method_10545("Potion") ? class_1847.field_8984 : class_1842.method_8048(nbt.method_10558("Potion"));
    }
}
