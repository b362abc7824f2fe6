/*
 * Unit tests without a running game. They cover StorageState long counts and their NBT round trip,
 * XP level math, migration of old save names, rollback in the automation storage, and search
 * paging in StorageInventory. bootstrap runs once before all tests, because stack() looks items up
 * by id in class_7923.field_41178.
 */
package cn.ixvemex.dimensionstorage.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_26;
import net.minecraft.class_2966;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StorageRulesTest {
    @BeforeAll
    static void bootstrap() {
        class_2966.method_12851();
    }

    private static class_1799 stack(String id) {
        return new class_1799(class_7923.field_41178.method_10223(new class_2960(id)));
    }

    @Test
    void countsPastAnIntAddUpSaturateAndSurviveSaving() {
        StorageState state = new StorageState();
        // 3,000,000,000 is beyond the int maximum of 2,147,483,647. The next insert must add to
        // this slot, giving 3,000,000,001.
        state.set(0, stack("stone"), 3_000_000_000L);
        state.insert(stack("stone"));
        state.set(1, stack("dirt"), Long.MAX_VALUE - 1);
        // Adding 64 to Long.MAX_VALUE - 1 must saturate at Long.MAX_VALUE rather than wrap
        // negative, and must still do so after saving and loading.
        state.addToSlot(1, stack("dirt"), 64);
        StorageState loaded = StorageState.fromNbt(state.method_75(new class_2487()));
        assertEquals(3_000_000_001L, loaded.getCount(0));
        assertEquals(Long.MAX_VALUE, loaded.getCount(1));
        assertEquals(3_000_000_001L, StorageState.getDisplayCount(loaded.get(0)));
        // Even from a slot holding Long.MAX_VALUE, take returns a stack of only the amount asked
        // for.
        assertEquals(1, loaded.take(1, 1).method_7947());
    }

    @Test
    void levelsFollowTheThreeVanillaBands() {
        // The edges are the first XP total of each level: 7 for level 1, 352 for 16, 394 for 17,
        // 1507 for 31 and 1628 for 32, with one XP less staying on the lower level. Long.MAX_VALUE
        // must cap at MAX_XP_LEVEL.
        long[][] edges = {{0, 0}, {6, 0}, {7, 1}, {352, 16}, {393, 16}, {394, 17}, {1507, 31}, {1627, 31}, {1628, 32}, {Long.MAX_VALUE, StorageState.MAX_XP_LEVEL}};
        for (long[] edge : edges) {
            assertEquals(edge[1], StorageState.levelForExperience(edge[0]), "xp " + edge[0]);
        }
        // 373 is 21 past level 16's start at 352, and the gap to level 17 at 394 is 42, so
        // progress is 21 / 42 = 0.5.
        assertEquals(0.5F, StorageState.levelProgress(352 + 21), 0.001F);
    }

    @Test
    void migrationTakesTheOldestSaveOnlyWhenNothingNewerExists(@TempDir Path dir) {
        UUID player = UUID.randomUUID();
        StorageState old = new StorageState();
        old.insert(stack("apple"));
        class_26 manager = new class_26(dir.toFile());
        // The apple state is stored under the oldest file name and written into dir. A fresh
        // manager over the same folder then makes migrate work from what is on disk.
        manager.method_123("generated_mod_backpack_" + player, old);
        old.method_80();
        manager.method_125();
        manager = new class_26(dir.toFile());
        PlayerStateMigration.migrate(manager, player);
        StorageState migrated = manager.method_20786(StorageState::fromNbt, PlayerStateMigration.personalStorageId(player));
        assertEquals("Apple", migrated.get(0).method_7964().getString());

        // The second migrate must not overwrite a personal state that already exists, even though
        // the old apple file is still there.
        migrated.set(0, stack("stick"), 4);
        PlayerStateMigration.migrate(manager, player);
        assertEquals(4, manager.method_20786(StorageState::fromNbt, PlayerStateMigration.personalStorageId(player)).getCount(0), "the current state is kept");
    }

    @Test
    void automationRollsBackAbortedTransactionsAndRefusesBackpacks() {
        StorageState state = new StorageState();
        TerminalItemStorage storage = state.getAutomationStorage();
        ItemVariant stone = ItemVariant.of(stack("stone"));
        try (Transaction transaction = Transaction.openOuter()) {
            assertEquals(10, storage.insert(stone, 10, transaction));
            assertEquals(10, storage.extract(stone, 99, transaction));
            assertEquals(3, storage.insert(stone, 3, transaction));
            assertEquals(0, storage.insert(ItemVariant.of(stack("infinite_dimension_storage:dimension_storage")), 1, transaction));
            transaction.commit();
        }
        assertEquals(3, state.getCount(0));
        try (Transaction transaction = Transaction.openOuter()) {
            storage.extract(stone, 2, transaction);
            storage.insert(ItemVariant.of(stack("dirt")), 5, transaction);
        }
        assertEquals(3, state.getCount(0));
        assertEquals(1, state.getStoredSize());
    }

    @Test
    void searchShowsMatchesThenEmptySlotsOnTheLastPage() {
        StorageState state = new StorageState();
        for (int index = 0; index < 60; index++) {
            class_1799 stone = stack("stone");
            stone.method_7948().method_10569("n", index);
            state.set(index, stone, 1);
        }
        state.set(60, stack("dirt"), 1);
        StorageInventory view = new StorageInventory(state);
        view.setSearchQuery("Stone");
        assertEquals(2, view.getPageCount());
        assertEquals(53, view.getLogicalIndex(53));
        view.setPage(1);
        assertEquals(59, view.getLogicalIndex(5));
        assertEquals(61, view.getLogicalIndex(6));
        assertEquals(108, view.getLogicalIndex(53));
    }
}
