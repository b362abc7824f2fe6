// Stand-in for Minecraft 1.20.1's ServerPlayerEntity (net.minecraft.server.network.ServerPlayerEntity): the server player; opens and closes screens on both sides.
package net.minecraft;

import java.util.*;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.screenhandler.v1.*;

public class class_3222 extends class_1657 {
    private int screenHandlerSyncId;
    public class_3244 field_13987;
    public class_3222(class_3218 world, UUID uuid, String name) { super(world, uuid, name); }
    public class_3218 method_51469() { return (class_3218) method_37908(); }

    @Override public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != null) method_7346();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        class_746 clientPlayer = clientPlayer();
        // Instead of sending an open-screen packet, the client handler and screen are built in
        // place for the matching client player.
        if (clientPlayer != null && factory instanceof ExtendedScreenHandlerFactory extended
                && handler.method_17358() instanceof ExtendedScreenHandlerType<?> type) {
            class_2540 buf = PacketByteBufs.create();
            extended.writeScreenOpeningData(this, buf);
            class_1703 clientHandler = type.create(screenHandlerSyncId, clientPlayer.method_31548(), buf);
            clientPlayer.field_7512 = clientHandler;
            class_3929.openScreen(type, clientHandler, class_310.method_1551(), factory.method_5476());
        }
        handler.method_7623();
        return OptionalInt.of(screenHandlerSyncId);
    }

    /**
     * No close packet is sent; the matching client player's screen is closed directly.
     */
    @Override public void method_7346() {
        method_14247();
        class_746 clientPlayer = clientPlayer();
        if (clientPlayer != null) clientPlayer.method_3137();
    }

    @Override public void method_5773() {
        super.method_5773();
        if (field_7512 != null) {
            field_7512.method_7623();
            if (!field_7512.method_7597(this)) method_7346();
        }
    }

    private class_746 clientPlayer() {
        class_310 client = class_310.method_1551();
        class_746 player = client == null ? null : client.field_1724;
        return player != null && field_13987 != null && player.method_5667().equals(method_5667()) ? player : null;
    }
}
