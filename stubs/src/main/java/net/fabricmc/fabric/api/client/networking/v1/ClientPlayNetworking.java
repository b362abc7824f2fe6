// Stand-in for Fabric API's ClientPlayNetworking (net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking): client receivers; sends to the in-process server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;
import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.client.main.Main;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();
    private ClientPlayNetworking() {}
    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) { return RECEIVERS.putIfAbsent(channel, handler) == null; }
    public static Set<class_2960> getGlobalReceivers() { return RECEIVERS.keySet(); }

    public static boolean canSend(class_2960 channel) {
        class_3222 player = Main.serverPlayer();
        return player != null && player.field_13987 != null && ServerPlayNetworking.getGlobalReceivers().contains(channel);
    }

    /**
     * Calls the in-process server receiver directly on this thread and silently does nothing
     * without a server player; Fabric API sends over the connection and throws when not in game.
     */
    public static void send(class_2960 channel, class_2540 buf) {
        class_3222 player = Main.serverPlayer();
        if (player != null && player.field_13987 != null) ServerPlayNetworking.deliver(player, channel, PacketByteBufs.copy(buf));
    }

    public static PacketSender getSender() { return ClientPlayNetworking::send; }

    public static void deliver(class_3222 player, class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        class_310 client = class_310.method_1551();
        if (handler == null || client == null || client.field_1724 == null || !client.field_1724.method_5667().equals(player.method_5667())) return;
        handler.receive(client, client.field_1724.field_3944, buf, getSender());
    }

    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
