/*
 * Drives the running game through helpers inherited from GameTest (game, inventory(), stack(),
 * shared(), personal(), handler(), holdControl() and others) to check the mod's registration,
 * terminal block, saving and screen as a player meets them. Each test acts through the player or
 * the client, runs game.tick() so queued work happens, then asserts on the world, the open
 * handler, the screen or the logged sounds and texts. The restart test replaces the game field
 * twice via Main.start(world), so every assertion after that reads the new instance. world is the
 * save folder shared by the restarts, the old-format files and the screenshot.
 */
package cn.ixvemex.dimensionstorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.ixvemex.dimensionstorage.block.StorageTerminalBlockEntity;
import cn.ixvemex.dimensionstorage.client.StorageScreen;
import cn.ixvemex.dimensionstorage.storage.StorageState;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2477;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class WorldJobsTest extends GameTest {
    /**
     * Each name goes through GeneratedMod.id and is checked against class_7923.field_41178 and the
     * player's unlocked recipes.
     */
    private static final String[] ITEMS = {"infinite_backpack", "dimension_gem", "dimension_storage", "expansion_gem", "storage_terminal"};

    /**
     * Checks registration and recipe unlocks for every id in ITEMS. Then scans four source files
     * for translation keys and requires each key to resolve to text.
     */
    @Test
    void loadingRegistersTheContentAndJoiningUnlocksTheRecipes() throws Exception {
        class_3218 world = game.player.method_51469();
        for (String name : ITEMS) {
            class_2960 id = GeneratedMod.id(name);
            // Passing the name as the message makes a failure show which id was missing.
            assertTrue(class_7923.field_41178.method_10250(id), name);
            assertTrue(game.player.unlockedRecipes().contains(id), name);
            // assertSame needs the very registered instance, not an equal copy, from the world's
            // lookup of the same id. orElseThrow fails the test when the world has nothing under
            // that id.
            assertSame(class_7923.field_41178.method_10223(id), world.method_8433().method_8130(id).orElseThrow().method_8110(world.method_30349()).method_7909());
        }
        // The terminal must appear in two more registries and dimension_backpack in a third. The
        // screen handler type registered as "storage" must be the same object GeneratedMod holds.
        assertTrue(class_7923.field_41175.method_10250(GeneratedMod.id("storage_terminal")));
        assertTrue(class_7923.field_41181.method_10250(GeneratedMod.id("storage_terminal")));
        assertTrue(class_7923.field_44687.method_10250(GeneratedMod.id("dimension_backpack")));
        assertSame(GeneratedMod.STORAGE_SCREEN_HANDLER, class_7923.field_41187.method_10223(GeneratedMod.id("storage")));

        // Matches a quoted key with one of the six prefixes, then ".infinite_dimension_storage."
        // and lowercase letters, underscores or dots. For example
        // "item.infinite_dimension_storage.Foo" stops at the capital and is not matched. The paths
        // are relative, so they resolve against the working directory and the test must run from
        // the project root. The files are joined with no separator between them, which cannot
        // create a match because a key needs both quotes on one line.
        Matcher keys = Pattern.compile("\"((?:gui|message|screen|itemGroup|item|block)\\.infinite_dimension_storage\\.[a-z_.]+)\"").matcher(
            String.join("\n", Files.readAllLines(new File("src/main/java/cn/ixvemex/dimensionstorage/client/StorageScreen.java").toPath()))
                + String.join("\n", Files.readAllLines(new File("src/main/java/cn/ixvemex/dimensionstorage/GeneratedMod.java").toPath()))
                + String.join("\n", Files.readAllLines(new File("src/main/java/cn/ixvemex/dimensionstorage/screen/StorageScreenHandler.java").toPath()))
                + String.join("\n", Files.readAllLines(new File("src/main/java/cn/ixvemex/dimensionstorage/item/InfiniteBackpackItem.java").toPath())));
        int count = 0;
        while (keys.find()) {
            count++;
            // group(1) is the key without quotes. A lookup with a null fallback that returns null
            // means no translation exists for it.
            assertTrue(class_2477.method_10517().method_4679(keys.group(1), null) != null, keys.group(1));
        }
        // Without this floor, a regex or path that found nothing would pass with zero checks.
        assertTrue(count > 50);
    }

    /**
     * Places a terminal, opens it, moves items through the block's item storage with and without
     * commit, then walks away and expects the screen to close.
     */
    @Test
    void terminalOpensTheSharedStorageFeedsComparatorsAndPipes() {
        class_3218 world = game.player.method_51469();
        // The hit lands on the floor block's top face at (0.5, 64, 3.5), so the placed terminal
        // ends up at pos = (0, 64, 3), one block up.
        class_2338 floor = new class_2338(0, 63, 3);
        class_3965 hit = new class_3965(new class_243(0.5, 64, 3.5), class_2350.field_11036, floor, false);
        inventory().method_5447(0, stack("infinite_dimension_storage:storage_terminal", 1));
        inventory().method_5438(0).method_7981(new class_1838(game.player, class_1268.field_5808, hit));
        class_2338 pos = floor.method_10093(class_2350.field_11036);
        class_2680 state = world.method_8320(pos);
        assertSame(GeneratedMod.STORAGE_TERMINAL_BLOCK, state.method_26204());
        assertEquals(0, GeneratedMod.STORAGE_TERMINAL_BLOCK.method_9572(state, world, pos));

        // The interaction is called directly. The handler and screen are only checked after a
        // tick.
        GeneratedMod.STORAGE_TERMINAL_BLOCK.method_9534(state, world, pos, game.player, class_1268.field_5808, hit);
        game.tick();
        assertTrue(handler().isUsingTerminal((StorageTerminalBlockEntity) world.method_8321(pos)));
        assertTrue(game.client.field_1755 instanceof StorageScreen);
        assertTrue(seen().contains("[sound] minecraft:block.barrel.open for Player"));

        // A null side is passed to the sided lookup at the terminal's position.
        Storage<ItemVariant> pipe = ItemStorage.SIDED.find(world, pos, null);
        ItemVariant stone = ItemVariant.of(stack("stone", 1));
        // The transaction closes without commit, so it rolls back: insert reports 100 moved, yet
        // the storage stays empty.
        try (Transaction transaction = Transaction.openOuter()) {
            assertEquals(100, pipe.insert(stone, 100, transaction));
        }
        assertEquals(0, shared().getStoredSize(), "an aborted transaction leaves the storage as it was");
        // 100 stone in and 40 out in one transaction, then commit, leaves 100 - 40 = 60 in slot 0.
        try (Transaction transaction = Transaction.openOuter()) {
            pipe.insert(stone, 100, transaction);
            assertEquals(40, pipe.extract(stone, 40, transaction));
            transaction.commit();
        }
        assertEquals(60, shared().getCount(0));
        assertEquals(1, GeneratedMod.STORAGE_TERMINAL_BLOCK.method_9572(state, world, pos));

        // The player ends up 9.1 blocks from the block's center along z (12.6 - 3.5). After one
        // tick, both the handler and the screen must be gone.
        game.player.method_5814(0.5, 64, 12.6);
        game.tick();
        assertNull(game.player.field_7512);
        assertNull(game.client.field_1755);
        assertTrue(seen().contains("[sound] minecraft:block.barrel.close for Player"));
    }

    /**
     * Saves personal state across a plain restart. Then writes old-named save files, deletes the
     * current ones and restarts again to check what migration rebuilds.
     */
    @Test
    void restartKeepsEverythingAndOldSavesAreMigrated() throws Exception {
        // 70 stone, 3 raw iron in furnace slot 0, pickup on, 42 XP and a backpack in inventory
        // slot 4: each value is read back after the restart.
        personal().insert(stack("stone", 70));
        personal().getFurnaceInventory().method_5447(0, stack("raw_iron", 3));
        personal().setAutoPickupItems(true);
        personal().addStoredXp(42);
        inventory().method_5447(4, stack("infinite_dimension_storage:infinite_backpack", 1));
        // Ten ticks with control held come between placing the backpack and stopping. After the
        // restart the client player must report that backpack as equipped.
        holdControl(10);
        game.stop();

        // Starting from the same save folder gives a new instance, and reassigning game makes
        // every helper act on it.
        game = Main.start(world);
        game.tick();
        assertEquals(70, personal().getCount(0));
        assertEquals("3 minecraft:raw_iron", personal().getFurnaceInventory().method_5438(0).toString());
        assertTrue(personal().isAutoPickupItems());
        assertEquals(42, personal().getStoredXp());
        assertTrue(GeneratedMod.getEquippedBackpack(game.clientPlayer).method_31574(GeneratedMod.INFINITE_BACKPACK));
        game.stop();

        // The uuid comes from the stopped instance. It is embedded in the per-player file names
        // below.
        String uuid = game.player.method_5667().toString();
        File data = world.resolve("data").toFile();
        // Old-format files: the shared store holds 9 dirt, the oldest personal name holds 5
        // apples, and the newer personal name holds 2 bread plus a Stack key with a
        // dimension_storage item.
        writeState(new File(data, "generated_mod_shared_storage.dat"), storage("dirt", 9));
        writeState(new File(data, "generated_mod_backpack_" + uuid + ".dat"), storage("apple", 5));
        class_2487 record = storage("bread", 2);
        record.method_10566("Stack", stack("infinite_dimension_storage:dimension_storage", 1).method_7953(new class_2487()));
        writeState(new File(data, "infinite_dimension_storage_backpack_" + uuid + ".dat"), record);
        // Deleting the current files forces migration to rebuild from the old ones. File.delete
        // returns false instead of throwing when a file is absent, and that result is ignored
        // here.
        new File(data, "infinite_dimension_storage_personal_storage_" + uuid + ".dat").delete();
        new File(data, "infinite_dimension_storage_equipped_backpack_" + uuid + ".dat").delete();
        new File(data, "infinite_dimension_storage_shared_storage.dat").delete();

        game = Main.start(world);
        game.tick();
        assertEquals(9, shared().getCount(0));
        assertEquals("Bread", personal().get(0).method_7964().getString(), "the newer record wins over the oldest save");
        // The Stack key written into the bread record ends up as the equipped backpack.
        assertTrue(GeneratedMod.getEquippedBackpack(game.player).method_31574(GeneratedMod.DIMENSION_STORAGE));
        holdControl(10);
        // An infinite backpack goes into equipment slot class_1304.field_6174. After two ticks of
        // control, the opened handler must not be the dimension storage, and the slot must be
        // empty.
        game.player.method_5673(class_1304.field_6174, stack("infinite_dimension_storage:infinite_backpack", 1));
        holdControl(2);
        assertFalse(handler().isDimensionStorage(), "a backpack in the chest slot is worn and opened");
        assertTrue(game.player.method_6118(class_1304.field_6174).method_7960());
    }

    /**
     * Builds {Items: [{Index: 0, Stack: <one-item stack>, Count: count}]}. The stack NBT always
     * holds a single item and the real amount sits in the long Count, so storage("dirt", 9) yields
     * one entry at index 0 with Count 9L.
     */
    private static class_2487 storage(String item, long count) {
        class_2487 entry = new class_2487();
        entry.method_10569("Index", 0);
        entry.method_10566("Stack", stack(item, 1).method_7953(new class_2487()));
        entry.method_10544("Count", count);
        class_2499 items = new class_2499();
        items.add(entry);
        class_2487 nbt = new class_2487();
        nbt.method_10566("Items", items);
        return nbt;
    }

    /**
     * Nests the record under a "data" key in a new root compound before writing it to the file
     * with class_2507.method_10630.
     */
    private static void writeState(File file, class_2487 data) throws Exception {
        class_2487 root = new class_2487();
        root.method_10566("data", data);
        class_2507.method_10630(root, file);
    }

    /**
     * Opens the storage screen on 1200 stone and checks the screenshot, the drawn labels, the lack
     * of raw keys and the exact-count tooltip.
     */
    @Test
    void storageScreenDrawsItsPanelsCountsLabelsAndTooltips() throws Exception {
        shared().set(0, stack("stone", 1), 1200);
        use(stack("infinite_dimension_storage:dimension_storage", 1));
        game.client.screenshot(world.resolve("screen.png"));
        // The size floor makes an empty or failed capture fail the test.
        assertTrue(Files.size(world.resolve("screen.png")) > 1000);
        // The 1200 stone must be drawn shortened as "1.2K"; every other label must match exactly.
        for (String text : new String[] {"Dimension Storage", "1.2K", "1/1235", "Capacity: 66666", "XP Tank", "Item pickup: OFF", "Take 100%", "Crafting"}) {
            assertTrue(game.client.drawnTexts().contains(text), text);
        }
        // Any drawn text containing "infinite_dimension_storage." means a key was drawn
        // untranslated.
        assertFalse(game.client.drawnTexts().stream().anyMatch(text -> text.contains("infinite_dimension_storage.")), "no raw key");
        // Renders a frame with the mouse 84 + 8 pixels right of left() and 18 + 8 below top();
        // that hover must produce the exact-count tooltip.
        game.client.renderFrame(left() + 84 + 8, top() + 18 + 8);
        assertTrue(game.client.drawnTexts().contains("Exact count: 1200"));
        // The stack in the client handler's slot 0 must still report the full 1200 through
        // getDisplayCount.
        assertEquals(1200, StorageState.getDisplayCount(clientHandler().method_7611(0).method_7677()));
    }
}
