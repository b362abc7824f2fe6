/*
 * Tests the storage screen end to end: which storage each item opens, the dimension storage's
 * extra controls, storing and taking with left, right and shift clicks, paging, sorting, and how
 * the search box limits what is shown and what gets stored. Each test opens the screen through
 * use, clicks through GameTest's helpers, and checks the server StorageState and the client
 * handler's view.
 */
package cn.ixvemex.dimensionstorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.ixvemex.dimensionstorage.client.StorageScreen;
import cn.ixvemex.dimensionstorage.screen.StorageScreenHandler;
import cn.ixvemex.dimensionstorage.storage.StorageState;

import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;

import org.junit.jupiter.api.Test;

class StorageJobsTest extends GameTest {
    /**
     * In these tests PLAYER_START + n is inventory slot 9 + n for the main rows, and the hotbar
     * follows, so PLAYER_START + 28 is hotbar slot 1.
     */
    private static final int PLAYER_START = StorageScreenHandler.PLAYER_START;

    @Test
    void backpackOpensThePersonalStorageOnBothSides() {
        // The backpack opens the personal storage at BASE_CAPACITY on the client and plays the
        // leather equip sound.
        use(stack("infinite_dimension_storage:infinite_backpack", 1));
        assertFalse(handler().isDimensionStorage());
        assertInstanceOf(StorageScreen.class, game.client.field_1755);
        assertEquals(StorageState.BASE_CAPACITY, clientHandler().getCapacity());
        assertTrue(seen().contains("[sound] minecraft:item.armor.equip_leather for Player"));
    }

    @Test
    void dimensionStorageOpensTheSharedStorageWithItsControls() {
        use(stack("infinite_dimension_storage:dimension_storage", 1));
        assertTrue(handler().isDimensionStorage());
        // 66666 slots over 1235 pages fits 54 per page: 54 × 1234 = 66636 leaves 30 for the last
        // page.
        assertEquals(66666, clientHandler().getCapacity());
        assertEquals(1235, clientHandler().getPageCount());
        // Icon-only buttons have an empty label, and this screen has exactly two of them.
        long iconButtons = screen().method_25396().stream().filter(child -> child instanceof class_339 widget && widget.method_25369().getString().isEmpty()).count();
        assertEquals(2, iconButtons, "sort and deposit-matching");
        press("Auto-feed: OFF");
        assertTrue(personal().isAutoFeed());
        inventory().method_5447(9, stack("diamond", 5));
        // Shift-clicking the first player slot stores all 5 diamonds in shared slot 0.
        clickSlot(PLAYER_START, 0, true);
        assertEquals(5, shared().getCount(0));
    }

    @Test
    void clicksStoreAndTakeItemsPastOneStackButNeverBackpacks() {
        use(stack("infinite_dimension_storage:infinite_backpack", 1));
        inventory().method_5447(9, stack("stone", 64));
        inventory().method_5447(10, stack("stone", 64));
        inventory().method_5447(11, stack("infinite_dimension_storage:dimension_storage", 1));
        clickSlot(PLAYER_START, 0, true);
        clickSlot(PLAYER_START + 1, 0, true);
        // Both full stacks of 64 stone go into personal slot 0, which holds 128, and the client
        // slot shows the same count through getDisplayCount.
        assertEquals(128, personal().getCount(0));
        assertEquals(128, StorageState.getDisplayCount(clientHandler().method_7611(0).method_7677()));

        // A shift click leaves the dimension storage in inventory slot 11; picked up and clicked
        // onto storage slot 1 it stays on the cursor, and the next click puts it back.
        clickSlot(PLAYER_START + 2, 0, true);
        assertFalse(inventory().method_5438(11).method_7960(), "a backpack never goes in");
        clickSlot(PLAYER_START + 2, 0, false);
        clickSlot(1, 0, false);
        assertTrue(personal().get(1).method_7960());
        clickSlot(PLAYER_START + 2, 0, false);

        // Shift-clicking storage slot 0 moves all 128 out as two stacks of 64 into slots 1 and 2,
        // the first free ones after the backpack in slot 0.
        clickSlot(0, 0, true);
        assertEquals(0, personal().getCount(0));
        assertEquals(64, inventory().method_5438(1).method_7947(), "the first free inventory slots");
        assertEquals(64, inventory().method_5438(2).method_7947());
        // Picks up the 64 stone from hotbar slot 1; a right click stores one, a left click stores
        // the other 63, leaving 64 stored and an empty cursor.
        clickSlot(PLAYER_START + 28, 0, false);
        clickSlot(0, 1, false);
        assertEquals(1, personal().getCount(0));
        clickSlot(0, 0, false);
        assertEquals(64, personal().getCount(0));
        assertTrue(handler().method_34255().method_7960());
    }

    @Test
    void pageButtonsTurnThePagesAndTheLabelFollows() {
        use(stack("infinite_dimension_storage:infinite_backpack", 1));
        // Two presses move page 0 to page 2 on both sides; the label is one-based and shows 3 of
        // 19 pages for the backpack.
        press(">");
        press(">");
        assertEquals(2, handler().getPage());
        assertEquals(2, clientHandler().getPage());
        game.client.renderFrame();
        assertTrue(game.client.drawnTexts().contains("3/19"));
        press("<");
        assertEquals(1, clientHandler().getPage());
    }

    @Test
    void sortMergesEqualItemsAndOrdersThemByName() {
        // Stone is split over slots 0 and 5 with 3 and 4; the sort icon at 231, 2 merges them into
        // 7 after Apple, leaving two stored entries.
        personal().set(0, stack("stone", 1), 3);
        personal().set(1, stack("apple", 1), 2);
        personal().set(5, stack("stone", 1), 4);
        use(stack("infinite_dimension_storage:infinite_backpack", 1));
        click(left() + 231, top() + 2, 0);
        assertEquals("Apple", personal().get(0).method_7964().getString());
        assertEquals(7, personal().getCount(1));
        assertEquals(2, personal().getStoredSize());
    }

    @Test
    void searchNarrowsTheViewAndWhatShiftClickAndDepositMatchingStore() {
        shared().set(0, stack("dirt", 1), 5);
        shared().set(1, stack("cobblestone", 1), 5);
        use(stack("infinite_dimension_storage:dimension_storage", 1));
        // Typing "cobble" leaves cobblestone in the first slot on both sides; each key goes in as
        // a key press with its uppercase code and then as a typed character.
        click(search().method_46426() + 1, search().method_46427() + 1, 0);
        for (char typed : "cobble".toCharArray()) {
            screen().method_25404(Character.toUpperCase(typed), 0, 0);
            screen().method_25400(typed, 0);
        }
        game.tick();
        assertEquals("Cobblestone", handler().method_7611(0).method_7677().method_7964().getString());
        assertEquals("Cobblestone", clientHandler().method_7611(0).method_7677().method_7964().getString());

        inventory().method_5447(9, stack("dirt", 3));
        inventory().method_5447(10, stack("cobblestone", 3));
        // Dirt is hidden by the search, so shift-clicking it stores nothing and shared dirt stays
        // at 5.
        clickSlot(PLAYER_START, 0, true);
        assertEquals(5, shared().getCount(0), "dirt does not match the search");
        inventory().method_5447(11, stack("cobblestone", 2));
        // The deposit-matching icon at 213, 2 stores both cobblestone stacks, 5 + 3 + 2 = 10, and
        // leaves the dirt in slot 9.
        click(left() + 213, top() + 2, 0);
        assertEquals(10, shared().getCount(1));
        assertEquals(3, inventory().method_5438(9).method_7947());
    }

    /**
     * Returns the screen's first text field, which is its search box.
     */
    private class_342 search() {
        for (class_364 child : screen().method_25396()) {
            if (child instanceof class_342 field) {
                return field;
            }
        }
        throw new AssertionError("no search box");
    }
}
