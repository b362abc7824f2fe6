// Stand-in for Minecraft 1.20.1's client launcher (net.minecraft.client.main.Main): loads the mods like Fabric Loader and runs one server, one client, one player.
package net.minecraft.client.main;

import com.google.gson.*;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.networking.v1.*;
import net.fabricmc.fabric.api.networking.v1.*;
import net.fabricmc.loader.impl.MixinLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class Main {
    private static boolean loaded;
    private static Game current;

    public static void main(String[] args) throws IOException {
        // Only the first argument is read, as the world directory, else a new temporary one;
        // Minecraft's launcher parses named options instead.
        Game game = start(args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("world"));
        printModEntries("item", class_7923.field_41178);
        printModEntries("block", class_7923.field_41175);
        System.out.println("Player joined");
        game.tick(20);
        game.stop();
    }

    private static <T> void printModEntries(String kind, class_2378<T> registry) {
        for (T entry : registry) {
            class_2960 id = registry.method_10221(entry);
            if (!id.toString().startsWith("minecraft:")) System.out.println("registered " + kind + " " + id);
        }
    }

    public static class_3222 serverPlayer() { return current == null ? null : current.player; }

    // Mixins, bootstrap and entry points (once per JVM), then a server and the client with "Player" joined on both.
    public static Game start(Path worldDir) {
        if (!loaded) {
            loaded = true;
            try {
                MixinLoader.apply();
                class_2966.method_12851();
                for (String name : entrypoints("main")) ((ModInitializer) create(name)).onInitialize();
                for (String name : entrypoints("client")) ((ClientModInitializer) create(name)).onInitializeClient();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        MinecraftServer server = new MinecraftServer(worldDir);
        UUID uuid = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(server.method_30002(), uuid, "Player");
        player.method_5814(0, 64, 0);
        server.method_30002().method_8649(player);
        server.method_3760().method_14571().add(player);
        player.field_13987 = new class_3244(player);
        class_310 client = class_310.method_1551() != null ? class_310.method_1551() : new class_310();
        class_638 clientWorld = new class_638();
        class_746 clientPlayer = new class_746(clientWorld, uuid, "Player");
        clientPlayer.method_5814(0, 64, 0);
        clientWorld.method_8649(clientPlayer);
        clientPlayer.field_3944 = new class_634();
        client.field_1687 = clientWorld;
        client.field_1724 = clientPlayer;
        current = new Game(server, player, client, clientPlayer);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, ServerPlayNetworking.getSender(player), server);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(clientPlayer.field_3944, ClientPlayNetworking.getSender(), client);
        return current;
    }

    private static List<String> entrypoints(String kind) throws IOException {
        List<String> names = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(kind)) continue;
                // For object entries only value is read and any adapter is ignored, unlike Fabric
                // Loader, which creates the entry point through that adapter.
                for (JsonElement entry : entrypoints.getAsJsonArray(kind)) names.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
            }
        }
        return names;
    }

    private static Object create(String className) {
        try {
            // Each name must be a class with an accessible no-argument constructor; Fabric Loader
            // also takes Class::field and Class::method references.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create entry point " + className, e);
        }
    }

    public static final class Game {
        public final MinecraftServer server;
        public final class_3222 player;
        public final class_310 client;
        public final class_746 clientPlayer;

        private Game(MinecraftServer server, class_3222 player, class_310 client, class_746 clientPlayer) {
            this.server = server;
            this.player = player;
            this.client = client;
            this.clientPlayer = clientPlayer;
        }

        // One server tick, the inventory copied to the client (as the player screen handler syncs it), one client tick.
        public void tick() {
            server.tick();
            class_1661 from = player.method_31548(), to = clientPlayer.method_31548();
            // Every slot is copied each tick; Minecraft syncs only changed slots through packets.
            for (int slot = 0; slot < from.method_5439(); slot++) to.method_5447(slot, from.method_5438(slot).method_7972());
            to.field_7545 = from.field_7545;
            clientPlayer.field_7520 = player.field_7520;
            clientPlayer.field_7495 = player.field_7495;
            clientPlayer.field_7510 = player.field_7510;
            clientPlayer.method_37908().tickEntities();
            client.method_1574();
        }

        public void tick(int n) { for (int i = 0; i < n; i++) tick(); }

        public void stop() {
            if (player.field_7512 != null) player.method_7346();
            ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(clientPlayer.field_3944, client);
            server.method_3760().method_14571().remove(player);
            player.method_31472();
            player.field_13987 = null;
            client.field_1724 = null;
            client.field_1687 = null;
            server.save();
        }
    }
}
