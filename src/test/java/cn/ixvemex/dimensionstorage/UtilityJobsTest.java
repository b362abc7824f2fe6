/*
 * Tests the screen's utility panels through real clicks: the crafting grid, a furnace that keeps
 * cooking into the storage after the screen closes, brewing that draws on the inventory and the
 * shared storage, and the experience tank's store and take buttons.
 */
package cn.ixvemex.dimensionstorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.ixvemex.dimensionstorage.brewing.BrewingPage;
import cn.ixvemex.dimensionstorage.screen.StorageScreenHandler;

import net.minecraft.class_1799;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class UtilityJobsTest extends GameTest {
    private static final int PLAYER_START = StorageScreenHandler.PLAYER_START;

    /**
     * Counts an item over the 36 main and hotbar slots only, leaving armor and offhand out.
     */
    private int carried(String id) {
        int total = 0;
        for (int slot = 0; slot < 36; slot++) {
            class_1799 stack = inventory().method_5438(slot);
            if (stack.method_31574(stack(id, 1).method_7909())) {
                total += stack.method_7947();
            }
        }
        return total;
    }

    @Test
    void craftingGridUsesOneOfEachInputPerResultAndEmptiesOnClose() {
        use(stack("infinite_dimension_storage:infinite_backpack", 1));
        inventory().method_5447(9, stack("oak_log", 2));
        inventory().method_5447(11, stack("oak_log", 1));
        clickSlot(PLAYER_START, 0, false);
        // Two logs go into the first grid cell, and the result shows 4 planks for one log.
        clickSlot(StorageScreenHandler.CRAFTING_START, 0, false);
        assertEquals("4 minecraft:oak_planks", clientHandler().method_7611(StorageScreenHandler.CRAFTING_RESULT_SLOT).method_7677().toString());
        // Taking the result once uses one log and leaves one in the grid; the next click drops the
        // cursor's planks into inventory slot 10.
        clickSlot(StorageScreenHandler.CRAFTING_RESULT_SLOT, 0, false);
        assertEquals(1, handler().method_7611(StorageScreenHandler.CRAFTING_START).method_7677().method_7947());
        clickSlot(PLAYER_START + 1, 0, false);
        // Shift-taking the result crafts from the last log, 8 planks in all, and empties the grid.
        clickSlot(StorageScreenHandler.CRAFTING_RESULT_SLOT, 0, true);
        assertEquals(8, carried("oak_planks"));
        assertTrue(handler().method_7611(StorageScreenHandler.CRAFTING_START).method_7677().method_7960());
        // A third log goes into grid cell 4; closing the screen returns it to the inventory.
        clickSlot(PLAYER_START + 2, 0, false);
        clickSlot(StorageScreenHandler.CRAFTING_START + 4, 0, false);
        screen().method_25419();
        game.tick();
        assertEquals(1, carried("oak_log"), "the grid's log returns on close");
    }

    @Test
    void furnaceCooksWhileClosedIntoTheStorage() {
        use(stack("infinite_dimension_storage:infinite_backpack", 1));
        press("Smelt");
        inventory().method_5447(9, stack("raw_iron", 2));
        inventory().method_5447(10, stack("coal", 1));
        clickSlot(PLAYER_START, 0, false);
        clickSlot(StorageScreenHandler.FURNACE_START, 0, false);
        clickSlot(PLAYER_START + 1, 0, false);
        clickSlot(StorageScreenHandler.FURNACE_START + 1, 0, false);
        screen().method_25419();
        // 205 ticks covers one 200-tick smelt, so an ingot must reach the personal storage while
        // the screen is closed.
        game.tick(205);
        assertTrue(personal().contains(stack("iron_ingot", 1)));
        use(stack("infinite_dimension_storage:infinite_backpack", 1));
        press("Smelt");
        // Reopened, the second raw iron is cooking, the coal still burns, and its full fuel time
        // is coal's 1600 ticks.
        assertTrue(clientHandler().getBurnTime() > 0 && clientHandler().getCookTime() > 0);
        assertEquals(1600, clientHandler().getFuelTime());
    }

    @Test
    void brewingBrewsAReadyPotionFromEveryStoreAndRefusesAMissingOne() {
        for (int slot = 9; slot < 12; slot++) {
            inventory().method_5447(slot, class_1844.method_8061(stack("potion", 1), class_1842.method_8048("water")));
        }
        inventory().method_5447(12, stack("nether_wart", 1));
        shared().insert(stack("sugar", 1));
        use(stack("infinite_dimension_storage:dimension_storage", 1));
        press("Brew");
        BrewingPage page = clientHandler().getBrewingPage();
        // The 37 plain recipes fill two pages, 21 on the first.
        assertEquals(2, page.pageCount);
        assertEquals(21, page.entries.size());
        assertTrue(page.entries.get(9).ready, "swiftness");
        game.client.renderFrame();
        assertTrue(game.client.drawnTexts().contains("1/2"));

        // Clicks the middle of the cell 2 columns right and 1 row down from the grid at 258, 104,
        // where the swiftness entry sits.
        click(left() + 258 + 2 * 18 + 8, top() + 104 + 18 + 8, 0);
        // Three water bottles become three swiftness potions, one landing in slot 1; the wart
        // comes from the inventory and the sugar from the shared storage.
        assertEquals(3, carried("potion"));
        assertEquals(new class_2960("minecraft", "swiftness").toString(), inventory().method_5438(1).method_7969().method_10558("Potion"));
        assertEquals(0, carried("nether_wart"));
        assertFalse(shared().contains(stack("sugar", 1)));

        inventory().method_5447(9, class_1844.method_8061(stack("potion", 1), class_1842.method_8048("water")));
        inventory().method_5447(12, stack("nether_wart", 1));
        inventory().method_5447(13, stack("sugar", 1));
        // The "Potion" button switches to splash form, where swiftness lacks gunpowder, so
        // clicking it only reports the shortage and the sugar stays.
        press("Potion");
        assertEquals(1, clientHandler().getBrewingPage().form);
        assertFalse(clientHandler().getBrewingPage().entries.get(9).ready, "no gunpowder");
        seen();
        click(left() + 258 + 2 * 18 + 8, top() + 104 + 18 + 8, 0);
        assertTrue(seen().contains("[actionbar] Player: Missing ingredients"));
        assertEquals(1, carried("sugar"));
    }

    @Test
    void experienceTankStoresAndReturnsAShareOfThePoints() {
        game.player.method_7255(100);
        use(stack("infinite_dimension_storage:infinite_backpack", 1));
        press("Store 100%");
        // Storing 100% moves all 100 points into the tank; a second press finds none left to
        // store.
        assertEquals(100, personal().getStoredXp());
        assertEquals(0, game.player.field_7495);
        assertTrue(seen().contains("Stored 100 XP"));
        press("Store 100%");
        assertTrue(seen().contains("You have no experience to store"));

        click(left() + 7, top() + 147, 0);
        // Taking 90% of the 100 stored points gives the player 90 and leaves 10.
        press("Take 90%");
        assertEquals(90, game.player.field_7495);
        assertEquals(10, clientHandler().getStoredXp());
        // With the last 10 removed, a take only reports an empty tank.
        personal().removeStoredXp(10);
        press("Take 90%");
        assertTrue(seen().contains("The XP tank is empty"));
    }
}
