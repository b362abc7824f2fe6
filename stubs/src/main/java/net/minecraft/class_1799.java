// Stand-in for Minecraft 1.20.1's ItemStack (net.minecraft.item.ItemStack): an item with a count and NBT, vanilla NBT form.
package net.minecraft;

import java.util.*;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null);
    private final class_1792 item;
    private int count;
    private class_2487 nbt;
    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0; }
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_31574(class_1792 item) { return method_7909() == item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { if (this != field_8037) this.count = count; }
    public void method_7933(int amount) { method_7939(count + amount); }
    public void method_7934(int amount) { method_7933(-amount); }
    public int method_7914() { return method_7909().method_7882(); }
    public class_2487 method_7969() { return nbt; }

    public class_2487 method_7948() { return nbt == null ? nbt = new class_2487() : nbt; }

    public void method_7980(class_2487 nbt) { this.nbt = nbt; }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.nbt = nbt == null ? null : nbt.method_10553();
        return copy;
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = method_7972();
        part.method_7939(taken);
        method_7934(taken);
        return taken <= 0 ? field_8037 : part;
    }

    public static boolean method_31577(class_1799 left, class_1799 right) {
        return left.method_31574(right.method_7909()) && (left.method_7960() && right.method_7960() || Objects.equals(left.nbt, right.nbt));
    }

    /**
     * Unlike Minecraft, a custom display name stored in the stack's NBT is ignored; this is always
     * the item's translated name.
     */
    public class_2561 method_7964() { return method_7909().method_7864(this); }
    public boolean method_7958() { return method_7909().method_7886(this); }

    /**
     * Holds only the name and the item's own lines, unlike Minecraft, which also adds
     * enchantments, attributes and advanced details.
     */
    public List<class_2561> method_7950(class_1657 player, class_1836 context) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7964());
        method_7909().method_7851(this, player == null ? null : player.method_37908(), lines, context);
        return lines;
    }

    public class_1271<class_1799> method_7913(class_1937 world, class_1657 user, class_1268 hand) { return method_7909().method_7836(world, user, hand); }

    public void method_7917(class_1937 world, class_1297 entity, int slot, boolean selected) { if (!method_7960()) item.method_7888(this, world, entity, slot, selected); }

    /**
     * Unlike Minecraft, this stub neither checks adventure-mode placement rules nor counts a use
     * statistic before or after calling the item.
     */
    public class_1269 method_7981(class_1838 context) { return method_7909().method_7884(context); }

    public class_2487 method_7953(class_2487 out) {
        out.method_10582("id", class_7923.field_41178.method_10221(method_7909()).toString());
        out.method_10567("Count", (byte) method_7947());
        if (nbt != null) out.method_10566("tag", nbt.method_10553());
        return out;
    }

    public static class_1799 method_7915(class_2487 nbt) {
        try {
            class_1799 stack = new class_1799(class_7923.field_41178.method_10223(new class_2960(nbt.method_10558("id"))), nbt.method_10571("Count"));
            if (nbt.method_10573("tag", 10)) stack.nbt = nbt.method_10562("tag").method_10553();
            return stack.method_7960() ? field_8037 : stack;
        } catch (RuntimeException e) {
            return field_8037;
        }
    }

    @Override public String toString() { return method_7947() + " " + class_7923.field_41178.method_10221(method_7909()); }
}
