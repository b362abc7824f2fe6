// Stand-in for Minecraft 1.20.1's ScreenHandler (net.minecraft.screen.ScreenHandler): slots, cursor, properties, vanilla PICKUP/QUICK_MOVE clicks and server-to-client sync.
package net.minecraft;

import java.util.*;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final int field_7763;
    private final class_3917<?> type;
    private final List<class_3915> properties = new ArrayList<>();
    private final List<class_1799> trackedStacks = new ArrayList<>();
    private final List<Integer> trackedValues = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;
    private class_1799 trackedCursor = class_1799.field_8037;
    private boolean fullSync = true;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        field_7763 = syncId;
    }

    public class_3917<?> method_17358() {
        if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        trackedStacks.add(class_1799.field_8037);
        return slot;
    }

    protected class_3915 method_17362(class_3915 property) {
        properties.add(property);
        trackedValues.add(0);
        return property;
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); }
    public class_1799 method_34255() { return cursorStack; }
    public void method_34254(class_1799 stack) { cursorStack = stack; }
    /**
     * The revision argument is ignored, unlike Minecraft, which stores it as the handler's current
     * revision.
     */
    public void method_7619(int slot, int revision, class_1799 stack) { method_7611(slot).method_7673(stack); }
    public void method_7606(int id, int value) { properties.get(id).method_17404(value); }
    public void method_7609(class_1263 inventory) { method_7623(); }
    public boolean method_7604(class_1657 player, int id) { return false; }
    public abstract boolean method_7597(class_1657 player);
    public abstract class_1799 method_7601(class_1657 player, int slot);

    // Server handlers push what changed to the client player's handler of the same syncId (that handler's own call does nothing).
    public void method_7623() {
        // Unlike Minecraft, no packets or sync handler take part: changes are copied straight into
        // the handler that the client player has open.
        class_746 clientPlayer = class_310.method_1551() == null ? null : class_310.method_1551().field_1724;
        class_1703 target = clientPlayer == null ? null : clientPlayer.field_7512;
        if (target == null || target == this || target.field_7763 != field_7763) return;
        for (int i = 0; i < field_7761.size() && i < target.field_7761.size(); i++) {
            class_1799 stack = field_7761.get(i).method_7677();
            if (fullSync || !same(trackedStacks.get(i), stack)) {
                trackedStacks.set(i, stack.method_7972());
                target.method_7619(i, 0, stack.method_7972());
            }
        }
        if (fullSync || !same(trackedCursor, cursorStack)) {
            trackedCursor = cursorStack.method_7972();
            target.method_34254(cursorStack.method_7972());
        }
        for (int i = 0; i < properties.size() && i < target.properties.size(); i++) {
            int value = properties.get(i).method_17407();
            if (fullSync || value != trackedValues.get(i)) {
                trackedValues.set(i, value);
                target.method_7606(i, value);
            }
        }
        fullSync = false;
    }

    private static boolean same(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) return a.method_7960() && b.method_7960();
        return a.method_7947() == b.method_7947() && class_1799.method_31577(a, b);
    }

    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Only PICKUP and QUICK_MOVE clicks with button 0 or 1 are handled; swap and throw clicks
        // do nothing here, unlike Minecraft.
        if (actionType != class_1713.field_7790 && actionType != class_1713.field_7794 || button != 0 && button != 1) return;
        if (slotIndex == -999) {
            if (cursorStack.method_7960()) return;
            if (button == 0) {
                player.method_7328(cursorStack, true);
                cursorStack = class_1799.field_8037;
            } else {
                player.method_7328(cursorStack.method_7971(1), true);
            }
            return;
        }
        if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
        class_1735 slot = field_7761.get(slotIndex);
        if (!slot.method_7682()) return;
        if (actionType == class_1713.field_7794) {
            if (!slot.method_7674(player)) return;
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && slot.method_7677().method_7909() == moved.method_7909() && !slot.method_7677().method_7960()) {
                moved = method_7601(player, slotIndex);
            }
            return;
        }
        class_1799 stack = slot.method_7677();
        class_1799 cursor = cursorStack;
        if (stack.method_7960()) {
            if (!cursor.method_7960()) cursorStack = slot.method_32755(cursor, button == 0 ? cursor.method_7947() : 1);
        } else if (slot.method_7674(player)) {
            if (cursor.method_7960()) {
                int amount = button == 0 ? stack.method_7947() : (stack.method_7947() + 1) / 2;
                slot.method_34264(amount, Integer.MAX_VALUE, player).ifPresent(taken -> {
                    cursorStack = taken;
                    slot.method_7667(player, taken);
                });
            } else if (slot.method_7680(cursor)) {
                if (class_1799.method_31577(stack, cursor)) {
                    cursorStack = slot.method_32755(cursor, button == 0 ? cursor.method_7947() : 1);
                } else if (cursor.method_7947() <= slot.method_7676(cursor)) {
                    cursorStack = stack;
                    slot.method_48931(cursor);
                }
            } else if (class_1799.method_31577(stack, cursor)) {
                slot.method_34264(stack.method_7947(), cursor.method_7914() - cursor.method_7947(), player).ifPresent(taken -> {
                    cursor.method_7933(taken.method_7947());
                    slot.method_7667(player, taken);
                });
            }
        }
        slot.method_7668();
    }

    /**
     * Unlike Minecraft, this stub does not drop the cursor stack for a dead or disconnected
     * player; any server player always gets it offered to the inventory first.
     */
    public void method_7595(class_1657 player) {
        if (player instanceof class_3222 && !cursorStack.method_7960()) {
            player.method_31548().method_7398(cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }
}
