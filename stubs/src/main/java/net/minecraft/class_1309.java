// Stand-in for Minecraft 1.20.1's LivingEntity (net.minecraft.entity.LivingEntity): health, hands and equipment.
package net.minecraft;

import java.util.UUID;

public abstract class class_1309 extends class_1297 {
    private float health = method_6063();
    protected class_1309(class_1937 world, UUID uuid, double width, double height) { super(world, uuid, width, height); }
    public float method_6032() { return health; }
    /**
     * This is always 20, where Minecraft reads the max-health attribute.
     */
    public float method_6063() { return 20.0F; }
    public void method_6033(float health) { this.health = Math.max(0.0F, Math.min(health, method_6063())); }
    public abstract class_1799 method_6118(class_1304 slot);
    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }
    /**
     * This is empty; Minecraft sends a pickup animation packet.
     */
    public void method_6103(class_1297 item, int count) {}
    public void method_29499(class_1542 item) {}
}
