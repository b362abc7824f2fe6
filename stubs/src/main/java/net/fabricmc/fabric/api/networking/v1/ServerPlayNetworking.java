// Stand-in for Fabric API's ServerPlayNetworking (net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking): server receivers; sends to the in-process client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();
    private ServerPlayNetworking() {}
    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) { return RECEIVERS.putIfAbsent(channel, handler) == null; }
    public static Set<class_2960> getGlobalReceivers() { return RECEIVERS.keySet(); }

    public static boolean canSend(class_3222 player, class_2960 channel) {
        return player.field_13987 != null && ClientPlayNetworking.getGlobalReceivers().contains(channel);
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        // Calls the client receiver directly on this thread instead of sending a packet through
        // the player's connection as Fabric API does.
        if (player.field_13987 != null) ClientPlayNetworking.deliver(player, channel, PacketByteBufs.copy(buf));
    }

    public static PacketSender getSender(class_3222 player) { return (channel, buf) -> send(player, channel, buf); }

    public static void deliver(class_3222 player, class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler != null) handler.receive(player.method_5682(), player, player.field_13987, buf, getSender(player));
    }

    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
