// Stand-in for Minecraft 1.20.1's Item (net.minecraft.item.Item): an item type with max count, food, remainder and the use/tick/tooltip hooks.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    private final int maxCount;
    private final class_4174 foodComponent;
    private final class_1792 recipeRemainder;

    public class_1792(class_1793 settings) {
        maxCount = settings.maxCount;
        foodComponent = settings.foodComponent;
        recipeRemainder = settings.recipeRemainder;
    }

    /**
     * Always passes with the held stack; unlike Minecraft, a food item is not eaten here even when
     * it has a food component.
     */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1271.method_22430(user.method_5998(hand)); }
    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {}
    /**
     * Always false here, where Minecraft gives a glint to any stack that has enchantments.
     */
    public boolean method_7886(class_1799 stack) { return false; }
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {}
    public class_1799 method_7854() { return new class_1799(this); }
    public class_1792 method_7858() { return recipeRemainder; }
    public class_4174 method_19264() { return foodComponent; }
    public int method_7882() { return maxCount; }
    public String method_7876() { return "item." + class_7923.field_41178.method_10221(this).toString().replace(':', '.').replace('/', '.'); }
    public String method_7866(class_1799 stack) { return method_7876(); }
    public class_2561 method_7864(class_1799 stack) { return class_2561.method_43471(method_7866(stack)); }
    @Override public class_1792 method_8389() { return this; }

    public static class class_1793 {
        int maxCount = 64;
        class_4174 foodComponent;
        class_1792 recipeRemainder;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_19265(class_4174 foodComponent) {
            this.foodComponent = foodComponent;
            return this;
        }

        public class_1793 method_7896(class_1792 recipeRemainder) {
            this.recipeRemainder = recipeRemainder;
            return this;
        }
    }
}
