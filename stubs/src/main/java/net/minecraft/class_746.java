// Stand-in for Minecraft 1.20.1's ClientPlayerEntity (net.minecraft.client.network.ClientPlayerEntity): the client's own player; closing its screen tells the server.
package net.minecraft;

import java.util.UUID;
import net.minecraft.client.main.Main;

public class class_746 extends class_742 {
    public class_634 field_3944;
    public class_746(class_638 world, UUID uuid, String name) { super(world, uuid, name); }

    @Override public void method_7346() {
        class_3222 player = Main.serverPlayer();
        if (player != null && player.field_7512 != null && field_7512 != null && player.field_7512.field_7763 == field_7512.field_7763) player.method_14247();
        method_3137();
    }

    public void method_3137() {
        // Null here; Minecraft falls back to the inventory handler.
        field_7512 = null;
        class_310 client = class_310.method_1551();
        if (client != null) client.method_1507(null);
    }
}
