// Stand-in for Minecraft 1.20.1's ClientPlayerInteractionManager (net.minecraft.client.network.ClientPlayerInteractionManager): hands screen clicks to the server player's handler.
package net.minecraft;

import net.minecraft.client.main.Main;

public class class_636 {
    /**
     * Calls the server player's handler directly, where Minecraft sends a packet.
     */
    public void method_2900(int syncId, int buttonId) {
        class_3222 player = Main.serverPlayer();
        class_1703 handler = openHandler(player, syncId);
        if (handler != null && handler.method_7604(player, buttonId)) handler.method_7623();
    }

    /**
     * The client player is ignored here.
     */
    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 clientPlayer) {
        class_3222 player = Main.serverPlayer();
        class_1703 handler = openHandler(player, syncId);
        if (handler != null) {
            handler.method_7593(slotId, button, actionType, player);
            handler.method_7623();
        }
    }

    private static class_1703 openHandler(class_3222 player, int syncId) {
        if (player == null || player.field_7512 == null || player.field_7512.field_7763 != syncId) return null;
        return player.field_7512.method_7597(player) ? player.field_7512 : null;
    }
}
