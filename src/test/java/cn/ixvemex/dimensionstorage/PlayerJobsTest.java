/*
 * Tests features that act on the player over time or through keys rather than through storage
 * slots. These cover pickup of nearby items and orbs into the personal storage with fallback to
 * the shared one, and automatic eating from storage. They also cover wearing and removing the
 * backpack with a long Control hold, opening the worn one with a short press, and the gems' sound,
 * particles and glint.
 */
package cn.ixvemex.dimensionstorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.class_1303;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class PlayerJobsTest extends GameTest {
    private class_1542 drop(String id, UUID thrower) {
        // Spawns two of the item at 2, 64, 0 with no pickup delay; a null thrower means nobody
        // threw it.
        class_1542 item = new class_1542(game.player.method_51469(), 2, 64, 0, stack(id, 2));
        item.method_6982(0);
        item.method_6981(thrower);
        game.player.method_51469().method_8649(item);
        return item;
    }

    @Test
    void autoPickupStoresNearbyDropsAndOrbsButNotOtherPlayersThrows() {
        use(stack("infinite_dimension_storage:infinite_backpack", 1));
        // Both toggles start OFF and one press turns each on; the screen is then closed so pickup
        // runs in ordinary play.
        press("Item pickup: OFF");
        press("XP pickup: OFF");
        screen().method_25419();
        class_3218 world = game.player.method_51469();
        // A second server player is spawned only so an item can be thrown by someone else.
        class_3222 other = new class_3222(world, UUID.randomUUID(), "Other");
        world.method_8649(other);
        class_1542 apple = drop("apple", null);
        class_1542 thrownByOther = drop("bread", other.method_5667());
        class_1542 thrownByMe = drop("stick", game.player.method_5667());
        game.tick();
        assertTrue(apple.method_31481());
        assertTrue(personal().contains(stack("apple", 1)));
        assertFalse(thrownByOther.method_31481());
        // The player's own throw is held back for 2 seconds, 40 ticks, so after 41 more ticks it
        // is picked up, while the other player's throw never is.
        assertFalse(thrownByMe.method_31481(), "not the player's own throw for 2 s");
        game.tick(41);
        assertTrue(thrownByMe.method_31481());
        assertFalse(thrownByOther.method_31481());

        // Each dirt stack gets a different "n" tag so none merge, which fills every personal slot.
        for (int index = 0; index < personal().getCapacity(); index++) {
            class_1799 filler = stack("dirt", 1);
            filler.method_7948().method_10569("n", index);
            personal().set(index, filler, 1);
        }
        drop("sugar", null);
        game.tick();
        assertTrue(shared().contains(stack("sugar", 1)), "a full personal storage falls back to the shared one");

        class_1303 orb = new class_1303(world, 0, 64, 0, 7);
        world.method_8649(orb);
        // The orb's 7 points go into the personal tank while the player's own experience stays 0.
        orb.method_5694(game.player);
        assertEquals(7, personal().getStoredXp(), "touching an orb stores it (the mixin)");
        assertEquals(0, game.player.field_7495);

        game.tick(2);
        // Worked numbers: 7 stored plus MAX - 10 gives MAX - 3; adding a 5-point orb would pass
        // Long.MAX_VALUE, so the tank stays at MAX - 3 and the player gets the 5 points.
        personal().addStoredXp(Long.MAX_VALUE - 10);
        class_1303 orbPastFull = new class_1303(world, 0, 64, 0, 5);
        world.method_8649(orbPastFull);
        orbPastFull.method_5694(game.player);
        assertEquals(Long.MAX_VALUE - 3, personal().getStoredXp(), "a tank without room leaves the orb to the player");
        assertEquals(5, game.player.field_7495);
    }

    @Test
    void autoFeedEatsTheBestFittingFoodEveryTenTicksAtMost() {
        use(stack("infinite_dimension_storage:dimension_storage", 1));
        press("Auto-feed: OFF");
        screen().method_25419();
        personal().insert(stack("bread", 1));
        personal().insert(stack("cooked_beef", 1));
        shared().insert(stack("apple", 1));
        // Hunger 10 leaves 10 points missing; the test expects cooked beef (8) over bread (5) and
        // the shared apple (4), so 10 + 8 = 18.
        game.player.method_7344().method_7580(10);
        game.tick();
        assertEquals(18, game.player.method_7344().method_7586(), "cooked beef fits 10 missing points best");
        assertFalse(personal().contains(stack("cooked_beef", 1)));
        game.player.method_7344().method_7580(10);
        // Five ticks after a meal is inside the ten-tick gap, so nothing is eaten; ten more ticks
        // allow the bread, 10 + 5 = 15.
        game.tick(5);
        assertEquals(10, game.player.method_7344().method_7586());
        game.tick(10);
        assertEquals(15, game.player.method_7344().method_7586(), "then the bread");
        game.player.method_7344().method_7580(10);
        // The personal food is used up, so the apple comes from the shared storage: 10 + 4 = 14.
        game.tick(12);
        assertEquals(14, game.player.method_7344().method_7586(), "then the shared storage's apple");
    }

    @Test
    void holdingControlWearsAndTakesOffTheBackpackAndEveryClientDrawsIt() {
        // With no backpack anywhere in the inventory, a long hold only reports that on the action
        // bar.
        holdControl(10);
        assertTrue(seen().contains("[actionbar] Player: No backpack to wear"));
        // A long hold takes the backpack out of slot 5 and wears it; a rendered frame then prints
        // it drawn on the player.
        inventory().method_5447(5, stack("infinite_dimension_storage:infinite_backpack", 1));
        holdControl(10);
        assertTrue(inventory().method_5438(5).method_7960());
        assertTrue(GeneratedMod.getEquippedBackpack(game.player).method_31574(GeneratedMod.INFINITE_BACKPACK));
        seen();
        game.client.renderFrame();
        assertTrue(seen().contains("[render] infinite_dimension_storage:infinite_backpack on Player"));

        // The next long hold takes it off into the first free slot, 0, and nothing is drawn any
        // more.
        holdControl(10);
        assertTrue(inventory().method_5438(0).method_31574(GeneratedMod.INFINITE_BACKPACK));
        game.client.renderFrame();
        assertFalse(seen().contains("[render]"));

        // The backpack is worn again and all 41 slots are filled (36 main, 4 armor, offhand), so
        // taking it off finds no room.
        holdControl(10);
        for (int slot = 0; slot < 41; slot++) {
            inventory().method_5447(slot, stack("stone", 1));
        }
        holdControl(10);
        assertTrue(seen().contains("No room in your inventory for the backpack"));
    }

    @Test
    void shortControlPressOpensTheWornBackpackByItsKind() {
        // A 2-tick hold counts as a short press; with nothing worn it only reports that.
        holdControl(2);
        assertTrue(seen().contains("[actionbar] Player: No backpack worn"));
        inventory().method_5447(3, stack("infinite_dimension_storage:dimension_storage", 1));
        // A long hold wears the dimension storage from slot 3; a short press then opens the
        // dimension-storage kind of screen with 66666 slots.
        holdControl(10);
        holdControl(2);
        assertTrue(handler().isDimensionStorage());
        assertEquals(66666, clientHandler().getCapacity());
    }

    @Test
    void gemsChimeSparkleAndGlint() {
        // Using the gem plays a chime, and one more tick lets the client draw dust for the held
        // gem. Glint is checked on fresh stacks: the gem and the dimension storage have it, the
        // expansion gem does not.
        use(stack("infinite_dimension_storage:dimension_gem", 1));
        assertTrue(seen().contains("[sound] minecraft:block.amethyst_block.chime for Player"));
        game.tick();
        assertTrue(seen().contains("[particle] minecraft:dust"), "a held Dimension Gem gives off dust on the client");
        assertTrue(stack("infinite_dimension_storage:dimension_gem", 1).method_7958());
        assertTrue(stack("infinite_dimension_storage:dimension_storage", 1).method_7958());
        assertFalse(stack("infinite_dimension_storage:expansion_gem", 1).method_7958());
    }
}
