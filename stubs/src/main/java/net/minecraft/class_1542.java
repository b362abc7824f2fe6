// Stand-in for Minecraft 1.20.1's ItemEntity (net.minecraft.entity.ItemEntity): a dropped stack with pickup delay and thrower.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
    private final class_1799 stack;
    private int pickupDelay;
    private UUID thrower;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world, UUID.randomUUID(), 0.25, 0.25);
        method_5814(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }
    public boolean method_6977() { return pickupDelay > 0; }
    public void method_6982(int pickupDelay) { this.pickupDelay = pickupDelay; }
    public void method_6981(UUID thrower) { this.thrower = thrower; }
    public class_1297 method_24921() { return thrower == null || method_37908() == null ? null : method_37908().entity(thrower); }

    /**
     * Only counts the pickup delay down; unlike Minecraft, this stub has no movement, merging or
     * item age, so a dropped stack never despawns.
     */
    @Override public void method_5773() {
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
    }

    @Override public void method_5694(class_1657 player) {
        if (method_37908().field_9236) return;
        class_1792 item = stack.method_7909();
        int count = stack.method_7947();
        if (pickupDelay == 0 && player.method_31548().method_7394(stack)) {
            player.method_6103(this, count);
            if (stack.method_7960()) {
                method_31472();
                stack.method_7939(count);
            }
            player.method_7342(class_3468.field_15392.method_14956(item), count);
            player.method_29499(this);
        }
    }
}
