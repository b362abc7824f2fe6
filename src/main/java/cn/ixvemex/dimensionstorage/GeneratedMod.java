/*
 * Registers the mod's items, terminal block, block entity, creative tab, screen handler and packet
 * ids as static fields when the class loads, then wires tick, connection and packet handlers in
 * onInitialize. Each player's equipped backpack is held server-side in a BackpackState and
 * broadcast with the backpack sync packet, while CLIENT_BACKPACKS, filled through
 * updateClientBackpack, answers getEquippedBackpack for non-server players. StorageState supplies
 * personal and shared storage: the start-of-tick handler pulls nearby drops and orbs into it
 * through pickupTarget and calls AutoFeeder, and the end-of-tick handler advances the storage
 * furnaces. The deposit and withdraw helpers move experience points between a player and a store
 * using clamped percentages.
 */
package cn.ixvemex.dimensionstorage;

import cn.ixvemex.dimensionstorage.block.StorageTerminalBlock;
import cn.ixvemex.dimensionstorage.block.StorageTerminalBlockEntity;
import cn.ixvemex.dimensionstorage.block.StorageTerminalItem;
import cn.ixvemex.dimensionstorage.brewing.BrewingPage;
import cn.ixvemex.dimensionstorage.feeding.AutoFeeder;
import cn.ixvemex.dimensionstorage.item.DimensionGemItem;
import cn.ixvemex.dimensionstorage.item.DimensionStorageItem;
import cn.ixvemex.dimensionstorage.item.ExpansionGemItem;
import cn.ixvemex.dimensionstorage.item.InfiniteBackpackItem;
import cn.ixvemex.dimensionstorage.screen.StorageScreenFactory;
import cn.ixvemex.dimensionstorage.screen.StorageScreenHandler;
import cn.ixvemex.dimensionstorage.storage.BackpackState;
import cn.ixvemex.dimensionstorage.storage.StorageState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.screenhandler.v1.ScreenHandlerRegistry;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3468;
import net.minecraft.class_3619;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

/**
 * Static fields are initialized in textual order when the class loads, so each registration below
 * may only read fields declared above it.
 */
public final class GeneratedMod implements ModInitializer {
    public static final String MOD_ID = "infinite_dimension_storage";
    /**
     * Checked alongside MOD_ID by isExpansionGem, isBackpack, isDimensionStorage and
     * isPersonalBackpack, so items registered under these ids are treated like the mod's own.
     */
    private static final String LEGACY_NAMESPACE = "generated_mod";

    /**
     * Each item is registered as its field initializes; the method_7889 arguments are 1 for the
     * two backpack kinds and 16 for the two gems.
     */
    public static final class_1792 INFINITE_BACKPACK = register("infinite_backpack", new InfiniteBackpackItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 DIMENSION_GEM = register("dimension_gem", new DimensionGemItem(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 DIMENSION_STORAGE = register("dimension_storage", new DimensionStorageItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 EXPANSION_GEM = register("expansion_gem", new ExpansionGemItem(new class_1792.class_1793().method_7889(16)));
    /**
     * The block is registered before STORAGE_TERMINAL and STORAGE_TERMINAL_BLOCK_ENTITY because
     * both read this field, which would still be null if it were declared after them. Its
     * luminance lambda returns 13 for every state.
     */
    public static final class_2248 STORAGE_TERMINAL_BLOCK = class_2378.method_10230(class_7923.field_41175, id("storage_terminal"),
        new StorageTerminalBlock(FabricBlockSettings.create()
            .strength(8.0F, 24.0F)
            .requiresTool()
            .luminance(state -> 13)
            .nonOpaque()
            .pistonBehavior(class_3619.field_15972)
            .sounds(class_2498.field_11533)));
    public static final class_1792 STORAGE_TERMINAL = register("storage_terminal", new StorageTerminalItem(STORAGE_TERMINAL_BLOCK, new class_1792.class_1793()));
    /**
     * Uses the same "storage_terminal" path as the block and item, but in the block entity
     * registry, so the ids do not clash.
     */
    public static final class_2591<StorageTerminalBlockEntity> STORAGE_TERMINAL_BLOCK_ENTITY = class_2378.method_10230(class_7923.field_41181, id("storage_terminal"),
        FabricBlockEntityTypeBuilder.create(StorageTerminalBlockEntity::new, STORAGE_TERMINAL_BLOCK).build());

    /**
     * The icon supplier and the entries callback run later, when the tab is built or shown, not at
     * registration; entries appear in the order they are added.
     */
    public static final class_1761 DIMENSION_BACKPACK_GROUP = class_2378.method_10230(class_7923.field_44687, id("dimension_backpack"), FabricItemGroup.builder()
        .method_47321(class_2561.method_43471("itemGroup.infinite_dimension_storage.dimension_backpack"))
        .method_47320(() -> new class_1799(DIMENSION_STORAGE))
        .method_47317((displayContext, entries) -> {
            entries.method_45421(INFINITE_BACKPACK);
            entries.method_45421(DIMENSION_STORAGE);
            entries.method_45421(STORAGE_TERMINAL);
            entries.method_45421(DIMENSION_GEM);
            entries.method_45421(EXPANSION_GEM);
        })
        .method_47324());

    /**
     * Handed to every joining player through method_7335 in the JOIN handler; each entry reuses an
     * item name as its path.
     */
    private static final class_2960[] RECIPE_IDS = new class_2960[] {
        id("infinite_backpack"),
        id("dimension_gem"),
        id("dimension_storage"),
        id("expansion_gem"),
        id("storage_terminal")
    };

    /**
     * Registered as an extended handler, so StorageScreenHandler::new is the Fabric extended
     * factory that also receives the opening buffer.
     */
    public static final class_3917<StorageScreenHandler> STORAGE_SCREEN_HANDLER = ScreenHandlerRegistry.registerExtended(
        id("storage"), StorageScreenHandler::new);

    /**
     * SEARCH, TOGGLE_BACKPACK and OPEN_BACKPACK get server receivers in onInitialize, while
     * BACKPACK_SYNC, STORAGE_OPTIONS and BREW_SYNC are only sent from the server here.
     */
    public static final class_2960 SEARCH_PACKET_ID = id("storage_search");
    public static final class_2960 TOGGLE_BACKPACK_PACKET_ID = id("toggle_backpack");
    public static final class_2960 OPEN_BACKPACK_PACKET_ID = id("open_backpack");
    public static final class_2960 BACKPACK_SYNC_PACKET_ID = id("backpack_sync");
    public static final class_2960 STORAGE_OPTIONS_PACKET_ID = id("storage_options");
    public static final class_2960 BREW_SYNC_PACKET_ID = id("brewing_sync");

    /**
     * Keyed by player UUID. updateClientBackpack stores a copy and removes the key for an empty
     * stack, so a missing key means nothing is equipped. getEquippedBackpack also returns copies,
     * so callers never change the cached stack.
     */
    private static final Map<UUID, class_1799> CLIENT_BACKPACKS = new HashMap<>();

    /**
     * Registers into the item registry under MOD_ID and returns the same instance, which lets each
     * static field be assigned in one expression.
     */
    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, id(name), item);
    }

    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }

    /**
     * Tests the current item first, then compares the registry id against the legacy id, so a gem
     * under either namespace counts.
     */
    public static boolean isExpansionGem(class_1799 stack) {
        if (stack.method_31574(EXPANSION_GEM)) {
            return true;
        }
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        return itemId.equals(new class_2960(LEGACY_NAMESPACE, "expansion_gem"));
    }

    /**
     * Empty stacks are rejected before the registry lookup. Both kinds, personal backpack and
     * dimension storage, match under either namespace; isDimensionStorage and isPersonalBackpack
     * split this set in two.
     */
    public static boolean isBackpack(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        return stack.method_31574(INFINITE_BACKPACK)
            || stack.method_31574(DIMENSION_STORAGE)
            || itemId.equals(new class_2960(LEGACY_NAMESPACE, "infinite_backpack"))
            || itemId.equals(new class_2960(LEGACY_NAMESPACE, "dimension_storage"));
    }

    /**
     * Storage items are exactly the backpacks; tryStoreItemPickup uses this to refuse absorbing
     * any backpack into storage.
     */
    public static boolean isStorageItem(class_1799 stack) {
        return isBackpack(stack);
    }

    /**
     * Only the dimension storage kind, under either namespace; the OPEN_BACKPACK receiver tests
     * this before isPersonalBackpack.
     */
    private static boolean isDimensionStorage(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        return stack.method_31574(DIMENSION_STORAGE)
            || itemId.equals(new class_2960(LEGACY_NAMESPACE, "dimension_storage"));
    }

    private static boolean isPersonalBackpack(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        return stack.method_31574(INFINITE_BACKPACK)
            || itemId.equals(new class_2960(LEGACY_NAMESPACE, "infinite_backpack"));
    }

    /**
     * Does nothing unless the player is a server player. ensurePersonalCapacity runs on the
     * player's state before the screen opens; the final false passed to StorageScreenFactory marks
     * the personal screen, which openShared passes as true.
     */
    public static void openPersonalBackpack(class_1657 player) {
        if (!(player instanceof class_3222 serverPlayer)) {
            return;
        }
        StorageState state = StorageState.getPlayer(serverPlayer.method_51469(), serverPlayer.method_5667());
        state.ensurePersonalCapacity();
        serverPlayer.method_17355(new StorageScreenFactory(state,
            class_2561.method_43471("screen.infinite_dimension_storage.infinite_backpack"), false));
        serverPlayer.method_5783(class_3417.field_14581, 0.8F, 1.25F);
    }

    /** Alias of {@link #openPersonalBackpack}. */
    public static void openBackpack(class_1657 player) {
        openPersonalBackpack(player);
    }

    /**
     * Unlike openPersonalBackpack, this fetches the one shared state of the player's world and
     * makes no capacity call before opening.
     */
    public static void openShared(class_1657 player) {
        if (!(player instanceof class_3222 serverPlayer)) {
            return;
        }
        StorageState state = StorageState.getShared(serverPlayer.method_51469());
        serverPlayer.method_17355(new StorageScreenFactory(state,
            class_2561.method_43471("screen.infinite_dimension_storage.dimension_storage"), true));
        serverPlayer.method_5783(class_3417.field_26980, 0.9F, 1.2F);
    }

    private static BackpackState getBackpackState(class_3222 player) {
        return BackpackState.get(player.method_51469(), player.method_5667());
    }

    /**
     * Only moves a stack when the stored backpack is empty and the chest slot holds any backpack.
     * The slot is then cleared so the item is not duplicated, and every client is resynced. A
     * backpack already in the state is never replaced, so a second one in the chest slot stays
     * where it is.
     */
    private static BackpackState ensureBackpackState(class_3222 player) {
        BackpackState state = getBackpackState(player);
        class_1799 chest = player.method_6118(class_1304.field_6174);
        if (state.getStack().method_7960() && isBackpack(chest)) {
            state.setStack(chest);
            player.method_5673(class_1304.field_6174, class_1799.field_8037);
            syncBackpack(player);
        }
        return state;
    }

    /**
     * On the server, reading goes through ensureBackpackState, so a call can trigger the chest
     * migration and a sync. Other players fall back to CLIENT_BACKPACKS. Both paths return a copy,
     * and an unknown UUID yields the empty stack.
     */
    public static class_1799 getEquippedBackpack(class_1657 player) {
        if (player instanceof class_3222 serverPlayer) {
            return ensureBackpackState(serverPlayer).getStack().method_7972();
        }
        class_1799 stack = CLIENT_BACKPACKS.get(player.method_5667());
        return stack == null ? class_1799.field_8037 : stack.method_7972();
    }

    public static void updateClientBackpack(UUID playerId, class_1799 stack) {
        if (stack.method_7960()) {
            CLIENT_BACKPACKS.remove(playerId);
        } else {
            CLIENT_BACKPACKS.put(playerId, stack.method_7972());
        }
    }

    public static void clearClientBackpacks() {
        CLIENT_BACKPACKS.clear();
    }

    private static void sendActionBarMessage(class_3222 player, String key) {
        player.method_7353(class_2561.method_43471(key), true);
    }

    /**
     * Sends to every online player whose client accepts the channel, this player included. The
     * payload is the UUID followed by an NBT compound; an empty stack is sent as an empty compound
     * instead of being serialized.
     */
    private static void syncBackpack(class_3222 player) {
        class_1799 stack = getBackpackState(player).getStack();
        for (class_3222 recipient : player.method_5682().method_3760().method_14571()) {
            if (ServerPlayNetworking.canSend(recipient, BACKPACK_SYNC_PACKET_ID)) {
                ServerPlayNetworking.send(
                    recipient,
                    BACKPACK_SYNC_PACKET_ID,
                    PacketByteBufs.create().method_10797(player.method_5667()).method_10794(stack.method_7960() ? new class_2487() : stack.method_7953(new class_2487()))
                );
            }
        }
    }

    /**
     * The reverse of syncBackpack: one recipient receives the backpack of every online player,
     * itself included, with the same payload layout. The canSend test depends only on the
     * recipient, so for a client without the channel nothing is sent at all.
     */
    private static void syncAllBackpacks(class_3222 recipient) {
        for (class_3222 player : recipient.method_5682().method_3760().method_14571()) {
            if (ServerPlayNetworking.canSend(recipient, BACKPACK_SYNC_PACKET_ID)) {
                class_1799 stack = getBackpackState(player).getStack();
                ServerPlayNetworking.send(
                    recipient,
                    BACKPACK_SYNC_PACKET_ID,
                    PacketByteBufs.create().method_10797(player.method_5667()).method_10794(stack.method_7960() ? new class_2487() : stack.method_7953(new class_2487()))
                );
            }
        }
    }

    /**
     * Makes the same move as ensureBackpackState but returns nothing; the JOIN handler runs it
     * first so the broadcasts that follow already carry the migrated stack.
     */
    private static void migrateLegacyChestBackpack(class_3222 player) {
        class_1799 chest = player.method_6118(class_1304.field_6174);
        BackpackState state = getBackpackState(player);
        if (state.getStack().method_7960() && isBackpack(chest)) {
            state.setStack(chest);
            player.method_5673(class_1304.field_6174, class_1799.field_8037);
            syncBackpack(player);
        }
    }

    /**
     * Works in two directions. An equipped backpack is unequipped into the first empty slot in
     * 0..35, then slot 40. If none is free, the state is kept and a no-space message is shown.
     * Otherwise a backpack is equipped from the main hand, the off hand, then slots 0..35 in
     * order. Each success resyncs all clients and plays the sound at pitch 0.9 when unequipping or
     * 1.1 when equipping.
     */
    public static void toggleBackpack(class_3222 player) {
        BackpackState state = ensureBackpackState(player);
        class_1799 equipped = state.getStack();
        if (isBackpack(equipped)) {
            for (int slot = 0; slot < 36; slot++) {
                if (player.method_31548().method_5438(slot).method_7960()) {
                    // A copy goes into the slot before the state is cleared, so the backpack is
                    // never missing from both places between the two steps.
                    player.method_31548().method_5447(slot, equipped.method_7972());
                    state.setStack(class_1799.field_8037);
                    syncBackpack(player);
                    player.method_5783(class_3417.field_14581, 0.8F, 0.9F);
                    return;
                }
            }
            if (player.method_31548().method_5438(40).method_7960()) {
                player.method_31548().method_5447(40, equipped.method_7972());
                state.setStack(class_1799.field_8037);
                syncBackpack(player);
                player.method_5783(class_3417.field_14581, 0.8F, 0.9F);
                return;
            }
            sendActionBarMessage(player, "message.infinite_dimension_storage.backpack_no_space");
            return;
        }

        class_1799 mainHand = player.method_6047();
        // Checking the hands before the slot scan gives a held backpack priority. The state
        // receives a copy, and the held stack itself is emptied in place with method_7939(0).
        if (isBackpack(mainHand)) {
            state.setStack(mainHand.method_7972());
            mainHand.method_7939(0);
            syncBackpack(player);
            player.method_5783(class_3417.field_14581, 0.8F, 1.1F);
            return;
        }

        class_1799 offHand = player.method_6079();
        if (isBackpack(offHand)) {
            state.setStack(offHand.method_7972());
            offHand.method_7939(0);
            syncBackpack(player);
            player.method_5783(class_3417.field_14581, 0.8F, 1.1F);
            return;
        }

        // Here the slot is cleared by setting the empty stack, instead of emptying the stack in
        // place as the hand branches do.
        for (int slot = 0; slot < 36; slot++) {
            class_1799 candidate = player.method_31548().method_5438(slot);
            if (isBackpack(candidate)) {
                state.setStack(candidate.method_7972());
                player.method_31548().method_5447(slot, class_1799.field_8037);
                syncBackpack(player);
                player.method_5783(class_3417.field_14581, 0.8F, 1.1F);
                return;
            }
        }
        sendActionBarMessage(player, "message.infinite_dimension_storage.backpack_not_found");
    }

    /** Sends the player's pickup and feeding options and the viewed storage's xp pool to the client. */
    public static void sendOptions(class_3222 player, StorageState personal, StorageState viewed) {
        if (!ServerPlayNetworking.canSend(player, STORAGE_OPTIONS_PACKET_ID)) {
            return;
        }
        // Writes five booleans in a fixed order (auto pickup items, auto pickup xp, shared pickup
        // items, shared pickup xp, auto feed) followed by the xp value, and the reader must use
        // the same order. When viewed is null, the personal store's xp is sent.
        class_2540 buf = PacketByteBufs.create();
        buf.writeBoolean(personal.isAutoPickupItems());
        buf.writeBoolean(personal.isAutoPickupXp());
        buf.writeBoolean(personal.isSharedPickupItems());
        buf.writeBoolean(personal.isSharedPickupXp());
        buf.writeBoolean(personal.isAutoFeed());
        buf.method_10791((viewed == null ? personal : viewed).getStoredXp());
        ServerPlayNetworking.send(player, STORAGE_OPTIONS_PACKET_ID, buf);
    }

    /** Push a brewing page snapshot to a viewer. */
    public static void sendBrewingPage(class_3222 player, BrewingPage page) {
        // Nothing is sent for a null page or a client without the channel; page.write alone
        // defines the payload.
        if (page == null || !ServerPlayNetworking.canSend(player, BREW_SYNC_PACKET_ID)) {
            return;
        }
        class_2540 buf = PacketByteBufs.create();
        page.write(buf);
        ServerPlayNetworking.send(player, BREW_SYNC_PACKET_ID, buf);
    }

    /**
     * Move experience points from the player into the store.
     *
     * @param percent share of the player's experience points to move, clamped to 1..100
     * @return the number of points actually moved (0 when nothing could move)
     */
    public static long depositExperience(class_3222 player, StorageState store, int percent) {
        int total = player.field_7495;
        if (total <= 0) {
            sendActionBarMessage(player, "message.infinite_dimension_storage.xp_none");
            return 0L;
        }
        // Example: 250 points at 30 percent gives 250 * 30 / 100 = 75. A percent of 0 clamps to 1,
        // and 50 points at 1 percent gives 0, which is raised to 1, so a positive balance always
        // offers at least one point. The long multiply keeps total * share out of int overflow.
        int share = Math.max(1, Math.min(100, percent));
        long wanted = (long) total * share / 100L;
        if (wanted <= 0L) {
            wanted = 1L;
        }
        if (wanted > total) {
            wanted = total;
        }
        // The store may accept less than wanted. Only the accepted amount is taken from the
        // player, through method_7255 with a negated count, and zero is reported as a full store.
        long accepted = store.addStoredXp(wanted);
        if (accepted <= 0L) {
            sendActionBarMessage(player, "message.infinite_dimension_storage.xp_full");
            return 0L;
        }
        player.method_7255((int) -accepted);
        player.method_7353(class_2561.method_43469("message.infinite_dimension_storage.xp_deposited", Long.toString(accepted)), true);
        return accepted;
    }

    /**
     * Move experience points from the store to the player.
     *
     * @param percent share of the stored experience points to move, clamped to 1..100
     * @return the number of points actually moved (0 when nothing could move)
     */
    public static long withdrawExperience(class_3222 player, StorageState store, int percent) {
        long stored = store.getStoredXp();
        if (stored <= 0L) {
            sendActionBarMessage(player, "message.infinite_dimension_storage.xp_empty");
            return 0L;
        }
        int share = Math.max(1, Math.min(100, percent));
        // Splitting stored into hundreds and a remainder keeps the product within long range even
        // for very large stores. Example: 1,234 stored at 25 percent gives 12 * 25 + 34 * 25 / 100
        // = 300 + 8 = 308, the same as 1,234 * 25 / 100 rounded down.
        long wanted = (stored / 100L) * share + (stored % 100L) * share / 100L;
        if (wanted <= 0L) {
            wanted = 1L;
        }
        // Caps the transfer so the player's int total cannot pass Integer.MAX_VALUE. A player
        // already at the maximum has a room of 0 and gets the full message. The player is credited
        // with what removeStoredXp reports, not with the amount requested.
        long room = Integer.MAX_VALUE - player.field_7495;
        long amount = Math.min(wanted, Math.max(0L, room));
        if (amount <= 0L) {
            sendActionBarMessage(player, "message.infinite_dimension_storage.xp_full");
            return 0L;
        }
        long removed = store.removeStoredXp(amount);
        player.method_7255((int) removed);
        player.method_7353(class_2561.method_43469("message.infinite_dimension_storage.xp_withdrawn", Long.toString(removed)), true);
        return removed;
    }

    /**
     * Resolve which store auto-pickup output goes to. While a storage screen is open whose kind
     * (shared or personal) has pickup enabled, that screen's storage is used; otherwise the shared
     * storage is used when enabled, else the personal one. Returns null when neither destination
     * is enabled.
     */
    private static StorageState pickupTarget(class_3222 player, StorageState personal,
                                             boolean backpackEnabled, boolean sharedEnabled) {
        if (!backpackEnabled && !sharedEnabled) {
            return null;
        }
        if (player.field_7512 instanceof StorageScreenHandler openHandler) {
            StorageState open = openHandler.getStorageState();
            if (open != null) {
                // Example: item pickup goes to personal and shared pickup is off. With the shared
                // screen open, openWants is false, so the result falls through to the personal
                // store rather than the open one.
                boolean openWants = openHandler.isDimensionStorage() ? sharedEnabled : backpackEnabled;
                if (openWants) {
                    return open;
                }
            }
        }
        return sharedEnabled ? StorageState.getShared(player.method_51469()) : personal;
    }

    /**
     * Compares by identity. A personal target maps to the world's shared store, and any other
     * target, the shared store included, maps back to the personal store.
     */
    private static StorageState otherStorage(class_3222 player, StorageState personal, StorageState target) {
        return target == personal ? StorageState.getShared(player.method_51469()) : personal;
    }

    /**
     * Try to store a dropped item in the player's auto-pickup storage, falling back to the other
     * store when the target does not accept it.
     *
     * @return whether the item was stored and removed
     */
    public static boolean tryStoreItemPickup(class_3222 player, class_1542 item) {
        if (item.method_31481() || item.method_6977()) {
            return false;
        }
        class_1799 stack = item.method_6983();
        // Rejecting backpacks here keeps a backpack or dimension storage from being stored inside
        // storage.
        if (stack.method_7960() || isStorageItem(stack)) {
            return false;
        }
        // Never absorb items thrown by anyone other than this player.
        class_1297 owner = item.method_24921();
        if (owner != null && !owner.method_5667().equals(player.method_5667())) {
            return false;
        }
        StorageState personal = StorageState.getPlayer(player.method_51469(), player.method_5667());
        StorageState target = pickupTarget(player, personal, personal.isAutoPickupItems(), personal.isSharedPickupItems());
        if (target == null) {
            return false;
        }
        // Each insert receives its own copy, so a refusal leaves the entity's stack unchanged for
        // the second attempt and for the count read below. If both stores refuse, the entity stays
        // in the world.
        if (!target.insert(stack.method_7972())) {
            if (!otherStorage(player, personal, target).insert(stack.method_7972())) {
                return false;
            }
        }
        // Stored: play the pickup, remove the entity and credit the pickup stat.
        int count = stack.method_7947();
        class_1792 itemType = stack.method_7909();
        player.method_6103(item, count);
        item.method_31472();
        player.method_7342(class_3468.field_15392.method_14956(itemType), count);
        player.method_29499(item);
        return true;
    }

    /**
     * Store an experience orb's points in the player's auto-pickup storage and restart the pickup
     * cooldown. While the cooldown runs the orb is left alone but the call still reports true.
     */
    public static boolean tryStoreExperiencePickup(class_3222 player, class_1303 orb) {
        if (orb.method_31481()) {
            return false;
        }
        StorageState personal = StorageState.getPlayer(player.method_51469(), player.method_5667());
        StorageState target = pickupTarget(player, personal, personal.isAutoPickupXp(), personal.isSharedPickupXp());
        if (target == null) {
            return false;
        }
        if (player.field_7504 != 0) {
            return true;
        }
        int amount = orb.method_5919();
        // Leaves the orb in the world when adding its value would overflow the long counter. An
        // orb worth zero is still consumed but adds nothing.
        if (target.getStoredXp() > Long.MAX_VALUE - amount) {
            return false;
        }
        player.method_6103(orb, 1);
        if (amount > 0) {
            target.addStoredXp(amount);
        }
        orb.method_31472();
        // Sets a cooldown of two ticks. vacuumPickups stops its orb scan as soon as this is
        // nonzero, so at most one orb is stored per tick through that path.
        player.field_7504 = 2;
        return true;
    }

    /** Pull nearby dropped items and experience orbs into the player's auto-pickup storage. */
    private static void vacuumPickups(class_3222 player, StorageState personal) {
        class_1937 world = player.method_37908();
        if (personal.hasAutoPickupItems()) {
            // Expanded box around the player.
            class_238 box = player.method_5829().method_1009(2.0D, 1.75D, 2.0D);
            List<class_1542> items = world.method_8390(class_1542.class, box,
                item -> !item.method_31481() && !item.method_6977());
            for (class_1542 item : items) {
                // Skip the player's own recently thrown items.
                class_1297 owner = item.method_24921();
                // The player's own items whose field_6012 is below 41 are skipped, so thrown items
                // are not pulled straight back. Items with no owner or another owner go to
                // tryStoreItemPickup, which itself refuses foreign items.
                if (owner != null && owner.method_5667().equals(player.method_5667()) && item.field_6012 < 41) {
                    continue;
                }
                tryStoreItemPickup(player, item);
            }
        }
        if (personal.hasAutoPickupXp() && player.field_7504 == 0) {
            // Storing an orb starts the pickup cooldown, which ends the scan for this tick.
            class_238 box = player.method_5829().method_1009(2.0D, 1.75D, 2.0D);
            List<class_1303> orbs = world.method_8390(class_1303.class, box, orb -> !orb.method_31481());
            for (class_1303 orb : orbs) {
                if (player.field_7504 != 0) {
                    break;
                }
                tryStoreExperiencePickup(player, orb);
            }
        }
    }

    /**
     * Registers the terminal lookup, two tick handlers, join and disconnect handlers, and three
     * packet receivers. The lookup returns null for worlds that are not server worlds, so only the
     * server side exposes the shared automation storage.
     */
    @Override
    public void onInitialize() {
        // Every storage terminal exposes the shared storage to item automation.
        ItemStorage.SIDED.registerForBlocks(
            (world, pos, state, blockEntity, context) ->
                world instanceof class_3218 serverWorld ? StorageState.getShared(serverWorld).getAutomationStorage() : null,
            STORAGE_TERMINAL_BLOCK);

        // At tick start, players for whom method_7325 or method_31481 is true are skipped. Every
        // other player gets a vacuum pass when either pickup flag is on, and an AutoFeeder tick
        // when auto feed is on.
        ServerTickEvents.START_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                if (player.method_7325() || player.method_31481()) {
                    continue;
                }
                StorageState personal = StorageState.getPlayer(player.method_51469(), player.method_5667());
                if (personal.hasAutoPickupItems() || personal.hasAutoPickupXp()) {
                    vacuumPickups(player, personal);
                }
                if (personal.isAutoFeed()) {
                    AutoFeeder.tick(player, personal);
                }
            }
        });
        // Ticks in this order: the shared furnace in the overworld, then each online player's
        // personal furnace in that player's current world, then the furnace of any open storage
        // screen's handler.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The shared furnace ticks even when nobody is online.
            class_3218 overworld = server.method_30002();
            StorageState sharedState = StorageState.getShared(overworld);
            sharedState.tickFurnace(overworld);

            for (class_3222 player : server.method_3760().method_14571()) {
                StorageState personalState = StorageState.getPlayer(player.method_51469(), player.method_5667());
                personalState.tickFurnace(player.method_51469());

                if (player.field_7512 instanceof StorageScreenHandler storageHandler) {
                    storageHandler.tickFurnace();
                }
            }
        });
        // AutoFeeder.forget is called with the UUID on both join and disconnect. The backpack work
        // is queued with server.execute. Migration runs first, then syncBackpack tells everyone
        // about this player and syncAllBackpacks tells this player about everyone.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            AutoFeeder.forget(player.method_5667());
            player.method_7335(RECIPE_IDS);
            server.execute(() -> {
                migrateLegacyChestBackpack(player);
                syncBackpack(player);
                syncAllBackpacks(player);
            });
        });
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
            AutoFeeder.forget(handler.method_32311().method_5667()));
        // Play receivers are not called on the server thread, so the toggle is queued with
        // server.execute before it touches inventory or state.
        ServerPlayNetworking.registerGlobalReceiver(TOGGLE_BACKPACK_PACKET_ID, (server, player, networkHandler, buf, responseSender) ->
            server.execute(() -> toggleBackpack(player)));
        // The equipped stack picks the screen: a dimension storage opens the shared store, a
        // personal backpack opens the player's own, and anything else shows the not-equipped
        // message. ensureBackpackState first migrates a chest-slot backpack.
        ServerPlayNetworking.registerGlobalReceiver(OPEN_BACKPACK_PACKET_ID, (server, player, networkHandler, buf, responseSender) ->
            server.execute(() -> {
                BackpackState state = ensureBackpackState(player);
                class_1799 equipped = state.getStack();
                if (isDimensionStorage(equipped)) {
                    openShared(player);
                } else if (isPersonalBackpack(equipped)) {
                    openPersonalBackpack(player);
                } else {
                    sendActionBarMessage(player, "message.infinite_dimension_storage.backpack_not_equipped");
                }
            }));
        // Reads the query with a 32-character limit, and drops the packet before reading any id
        // unless the count is within 0..8192. Ids missing from the item registry are skipped, and
        // the set merges duplicates. The buffer is read in full here, and only the parsed values
        // cross to the server thread, where they apply only if a storage screen is open.
        ServerPlayNetworking.registerGlobalReceiver(SEARCH_PACKET_ID, (server, player, networkHandler, buf, responseSender) -> {
            String query = buf.method_10800(32);
            int idCount = buf.method_10816();
            if (idCount < 0 || idCount > 8192) {
                return;
            }
            Set<class_2960> matchingItemIds = new HashSet<>();
            for (int index = 0; index < idCount; index++) {
                class_2960 itemId = buf.method_10810();
                if (class_7923.field_41178.method_10250(itemId)) {
                    matchingItemIds.add(itemId);
                }
            }
            server.execute(() -> {
                if (player.field_7512 instanceof StorageScreenHandler storageHandler) {
                    storageHandler.setSearchQuery(query, matchingItemIds);
                }
            });
        });
    }
}
