// Stand-in for Minecraft 1.20.1's PlayerEntity (net.minecraft.entity.player.PlayerEntity): inventory, experience, hunger, stats, messages, pickups.
package net.minecraft;

import java.util.*;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1702 hungerManager = new class_1702();
    private final Set<class_2960> unlockedRecipes = new LinkedHashSet<>();
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();
    public class_1703 field_7512;
    public int field_7520, field_7495, field_7504;
    public float field_7510;

    protected class_1657(class_1937 world, UUID uuid, String name) {
        super(world, uuid, 0.6, 1.8);
        this.name = name;
    }

    public class_2561 method_5477() { return class_2561.method_43470(name); }
    public class_1661 method_31548() { return inventory; }
    public class_1702 method_7344() { return hungerManager; }
    @Override public class_1799 method_6118(class_1304 slot) { return inventory.method_5438(inventorySlot(slot)); }
    public void method_5673(class_1304 slot, class_1799 stack) { inventory.method_5447(inventorySlot(slot), stack); }

    private int inventorySlot(class_1304 slot) {
        if (slot == class_1304.field_6173) return inventory.field_7545;
        if (slot == class_1304.field_6171) return 40;
        if (slot == class_1304.field_6166) return 36;
        if (slot == class_1304.field_6172) return 37;
        return slot == class_1304.field_6174 ? 38 : 39;
    }

    /**
     * Prints the message to standard output; in Minecraft the base player does nothing here and
     * the server and client players deliver it instead.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[actionbar] " : "[chat] ") + name + ": " + message.getString());
    }

    public void method_7335(class_2960[] ids) { unlockedRecipes.addAll(List.of(ids)); }
    public Set<class_2960> unlockedRecipes() { return unlockedRecipes; }
    public void method_7342(class_3445<?> stat, int amount) { stats.merge(stat, amount, Integer::sum); }
    public int stat(class_3445<?> stat) { return stats.getOrDefault(stat, 0); }
    public int method_7349() { return field_7520 >= 30 ? 112 + (field_7520 - 30) * 9 : field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2; }

    public void method_7255(int experience) {
        field_7510 += (float) experience / method_7349();
        field_7495 = (int) Math.max(0, Math.min((long) field_7495 + experience, Integer.MAX_VALUE));
        while (field_7510 < 0.0F) {
            float points = field_7510 * method_7349();
            boolean hadLevel = field_7520 > 0;
            addLevels(-1);
            field_7510 = hadLevel ? 1.0F + points / method_7349() : 0.0F;
        }
        while (field_7510 >= 1.0F) {
            field_7510 = (field_7510 - 1.0F) * method_7349();
            addLevels(1);
            field_7510 /= method_7349();
        }
    }

    private void addLevels(int levels) {
        field_7520 += levels;
        if (field_7520 < 0) {
            field_7520 = field_7495 = 0;
            field_7510 = 0.0F;
        }
    }

    /**
     * Spawns the entity itself and gives it no throw velocity; in Minecraft this base method only
     * builds the entity, which is thrown forward and spawned by the server player.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960() || method_37908() == null) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23318() + 1.32, method_23321(), stack);
        item.method_6982(40);
        if (retainOwnership) item.method_6981(method_5667());
        if (!method_37908().field_9236) method_37908().method_8649(item);
        return item;
    }

    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }
    /**
     * Clears the handler to null, where Minecraft puts the player's own inventory handler back, so
     * code reading field_7512 here must handle null.
     */
    public void method_7346() { field_7512 = null; }

    public void method_14247() {
        if (field_7512 != null) field_7512.method_7595(this);
        field_7512 = null;
    }

    @Override public void method_5773() {
        super.method_5773();
        if (field_7504 > 0) field_7504--;
        if (method_6032() <= 0.0F || method_7325() || method_37908() == null) return;
        class_238 reach = method_5829().method_1009(1.0, 0.5, 1.0);
        for (class_1297 entity : method_37908().method_8390(class_1297.class, reach, e -> e instanceof class_1542 || e instanceof class_1303)) {
            if (!entity.method_31481()) entity.method_5694(this);
        }
    }
}
