/*
 * Feeds a player one stored food item per attempt while auto-feed is on and the food level is
 * below 20, trying the personal storage first and the shared storage only if that finds nothing.
 * tick keeps a per-player countdown in the static COOLDOWN map. feedFromStorage scans every slot,
 * uses isSuitable to filter and isBetter to rank, then removes one item and passes its two values
 * to the hunger object through apply.
 */
package cn.ixvemex.dimensionstorage.feeding;

import cn.ixvemex.dimensionstorage.storage.StorageState;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1702;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_4174;

public final class AutoFeeder {
	public static final int MAX_FOOD_LEVEL = 20;
	private static final int FEED_COOLDOWN_TICKS = 10;
	/**
	 * One map for all players, keyed by UUID; entries stay until forget removes them.
	 */
	private static final Map<UUID, Integer> COOLDOWN = new HashMap<>();

	private AutoFeeder() {
	}

	public static void forget(UUID playerId) {
		COOLDOWN.remove(playerId);
	}

	public static void tick(class_3222 player, StorageState personal) {
		if (!personal.isAutoFeed()) {
			return;
		}
		UUID playerId = player.method_5667();
		// A missing entry counts as zero, so a player's first call may feed at once. After a count
		// of 10 is stored, the calls that read 10 down to 1 only decrement it, so feeding is tried
		// at most once every 11 calls.
		int remaining = COOLDOWN.getOrDefault(playerId, 0);
		if (remaining > 0) {
			COOLDOWN.put(playerId, remaining - 1);
			return;
		}
		if (player.method_31481() || player.method_7325() || player.method_6032() <= 0) {
			return;
		}
		class_1702 hunger = player.method_7344();
		int foodLevel = hunger.method_7586();
		if (foodLevel >= MAX_FOOD_LEVEL) {
			return;
		}
		int missing = MAX_FOOD_LEVEL - foodLevel;
		boolean healthMissing = player.method_6032() < player.method_6063();
		// The countdown restarts before any food is searched for, so a search that finds nothing
		// in either storage also waits the full cooldown.
		COOLDOWN.put(playerId, FEED_COOLDOWN_TICKS);
		if (feedFromStorage(player, personal, missing, healthMissing)) {
			return;
		}
		feedFromStorage(player, StorageState.getShared(player.method_51469()), missing, healthMissing);
	}

	/**
	 * Takes exactly one item from the best suitable slot and returns true; returns false and
	 * changes nothing when no slot qualifies.
	 */
	private static boolean feedFromStorage(class_3222 player, StorageState state, int missing, boolean healthMissing) {
		int bestSlot = -1;
		class_4174 bestFood = null;
		int storedSize = state.getStoredSize();
		for (int index = 0; index < storedSize; index++) {
			if (state.getCount(index) <= 0) {
				continue;
			}
			class_1799 stack = state.get(index);
			class_4174 food = stack.method_7960() ? null : stack.method_7909().method_19264();
			if (!isSuitable(food, missing, healthMissing)) {
				continue;
			}
			// A tie in both values keeps the earlier slot, because isBetter needs a strict
			// improvement.
			if (bestFood == null || isBetter(food, bestFood)) {
				bestSlot = index;
				bestFood = food;
			}
		}
		if (bestSlot < 0) {
			return false;
		}
		state.take(bestSlot, 1);
		apply(player, bestFood);
		return true;
	}

	private static boolean isSuitable(class_4174 food, int missing, boolean healthMissing) {
		if (food == null || food.method_19230() <= 0) {
			return false;
		}
		// At full health, food must not overshoot the missing points: with 6 missing, a
		// method_19230 value of 6 passes but 8 does not. Below max health, any positive value
		// passes.
		return healthMissing || food.method_19230() <= missing;
	}

	private static boolean isBetter(class_4174 candidate, class_4174 current) {
		// A higher method_19230 value wins, and method_19231 only breaks ties.
		if (candidate.method_19230() != current.method_19230()) {
			return candidate.method_19230() > current.method_19230();
		}
		return candidate.method_19231() > current.method_19231();
	}

	private static void apply(class_3222 player, class_4174 food) {
		player.method_7344().method_7585(food.method_19230(), food.method_19231());
	}
}
