// Stand-in for Minecraft 1.20.1's ExperienceOrbEntity (net.minecraft.entity.ExperienceOrbEntity): experience points a touching player takes.
package net.minecraft;

import java.util.UUID;

public class class_1303 extends class_1297 {
    private final int amount;

    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        super(world, UUID.randomUUID(), 0.25, 0.25);
        method_5814(x, y, z);
        this.amount = amount;
    }

    public int method_5919() { return amount; }

    @Override public void method_5694(class_1657 player) {
        if (method_37908().field_9236) return;
        if (player.field_7504 == 0) {
            player.field_7504 = 2;
            player.method_6103(this, 1);
            // Every point goes to the player; Minecraft first spends points repairing Mending
            // gear.
            if (amount > 0) player.method_7255(amount);
            method_31472();
        }
    }
}
