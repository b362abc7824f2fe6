/*
 * Keeps a saved item grid where each occupied slot holds a one-item template whose real total sits
 * as a long under COUNT_KEY in its NBT, so a slot can hold far more than a normal stack. Alongside
 * the grid it keeps a three-slot furnace with its progress timers, personal and shared pickup
 * flags, an auto-feed flag and a banked experience total. getShared and getPlayer load instances
 * through the persistent state manager, copying legacy entries to new ids, and fromNbt and
 * method_75 convert to and from NBT. Each change to the grid goes through set or a similar path
 * that bumps itemsVersion and calls method_80, which marks the state for saving and invalidates
 * the cached comparator value. The stacks list is trimmed of trailing empties, so its size can be
 * smaller than capacity.
 */
package cn.ixvemex.dimensionstorage.storage;

import cn.ixvemex.dimensionstorage.GeneratedMod;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_1874;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3956;

public final class StorageState extends class_18 {
	/**
	 * Slot count for personal storage and the step added by each expand call.
	 */
	public static final int BASE_CAPACITY = 1024;
	/**
	 * Capacity forced onto the shared instance on every getShared call.
	 */
	public static final int DIMENSION_STORAGE_CAPACITY = 66666;
	/**
	 * Divisor for getPageCount: 1024 slots give (1024 + 53) / 54 = 19 pages.
	 */
	public static final int PAGE_SIZE = 54;
	private static final String SHARED_STATE_ID = "infinite_dimension_storage_shared_storage";
	/**
	 * Old ids are read only when the new id has no data, then stored under the new id.
	 */
	private static final String LEGACY_SHARED_STATE_ID = "generated_mod_shared_storage";
	private static final String CAPACITY_KEY = "Capacity";
	private static final String ITEMS_KEY = "Items";
	/**
	 * NBT long carrying a slot's real item count; LEGACY_COUNT_KEY is still honoured when reading
	 * counts.
	 */
	private static final String COUNT_KEY = "infinite_dimension_storage_count";
	private static final String LEGACY_COUNT_KEY = "generated_mod_count";
	private static final String FURNACE_KEY = "Furnace";
	private static final String FURNACE_BURN_TIME_KEY = "BurnTime";
	private static final String FURNACE_FUEL_TIME_KEY = "FuelTime";
	private static final String FURNACE_COOK_TIME_KEY = "CookTime";
	private static final String FURNACE_COOK_TIME_TOTAL_KEY = "CookTimeTotal";
	private static final String AUTO_PICKUP_ITEMS_KEY = "AutoPickupItems";
	private static final String AUTO_PICKUP_XP_KEY = "AutoPickupXp";
	private static final String AUTO_PICKUP_ITEMS_SHARED_KEY = "AutoPickupItemsShared";
	private static final String AUTO_PICKUP_XP_SHARED_KEY = "AutoPickupXpShared";
	private static final String AUTO_FEED_KEY = "AutoFeed";
	private static final String PICKUP_TO_SHARED_KEY = "PickupToShared";
	private static final String STORED_XP_KEY = "StoredXp";
	/**
	 * Upper bound returned by levelForExperience.
	 */
	public static final int MAX_XP_LEVEL = 100000;

	private int capacity = BASE_CAPACITY;
	/**
	 * Index in the list equals slot index; empty slots hold class_1799.field_8037, and the list
	 * ends at the last occupied slot.
	 */
	private final List<class_1799> stacks = new ArrayList<>();
	private final TerminalItemStorage automation = new TerminalItemStorage(this);
	/**
	 * Bumped on each grid change so getComparatorOutput knows when to recompute.
	 */
	private long itemsVersion;
	/**
	 * Starts at -1 so the first getComparatorOutput call always computes.
	 */
	private long comparatorVersion = -1L;
	private int comparatorOutput;
	/**
	 * Slot 0 is input, 1 is fuel and 2 is output, both in tickFurnace and in the saved NBT.
	 */
	private final class_1277 furnace = new FurnaceInventory();
	private int furnaceBurnTime;
	private int furnaceFuelTime;
	private int furnaceCookTime;
	private int furnaceCookTimeTotal;
	private boolean autoPickupItems;
	private boolean autoPickupXp;
	private boolean sharedPickupItems;
	private boolean sharedPickupXp;
	private boolean autoFeed;
	private long storedXp;

	public static StorageState getShared(class_3218 world) {
		// Instances are looked up in the manager reached through method_30002, so the world passed
		// in only serves to reach the server.
		class_26 manager = world.method_8503().method_30002().method_17983();
		StorageState state = getOrMigrate(manager, SHARED_STATE_ID, LEGACY_SHARED_STATE_ID);
		// Setting capacity on each fetch also trims any entries past 66666; the state is marked
		// for saving only when something actually changed.
		state.setFixedCapacity(DIMENSION_STORAGE_CAPACITY);
		return state;
	}

	public static StorageState getPlayer(class_3218 world, UUID playerId) {
		class_26 manager = world.method_8503().method_30002().method_17983();
		// Migration runs before lookup, so any data it moves under the new id is found by
		// getOrMigrate.
		PlayerStateMigration.migrate(manager, playerId);
		String newId = PlayerStateMigration.personalStorageId(playerId);
		String legacyId = "generated_mod_backpack_" + playerId;
		return getOrMigrate(manager, newId, legacyId);
	}

	/**
	 * Returns data under stateId if present; otherwise a legacy instance is registered under
	 * stateId and marked for saving so it is written under the new id; failing both, a new empty
	 * instance is created.
	 */
	private static StorageState getOrMigrate(class_26 manager, String stateId, String legacyStateId) {
		StorageState current = manager.method_20786(StorageState::fromNbt, stateId);
		if (current != null) return current;
		StorageState legacy = manager.method_20786(StorageState::fromNbt, legacyStateId);
		if (legacy != null) {
			manager.method_123(stateId, legacy);
			legacy.method_80();
			return legacy;
		}
		return manager.method_17924(StorageState::fromNbt, StorageState::new, stateId);
	}

	static StorageState fromNbt(class_2487 nbt) {
		StorageState state = new StorageState();
		// A missing or smaller saved capacity falls back to 1024.
		state.capacity = Math.max(BASE_CAPACITY, nbt.method_10550(CAPACITY_KEY));
		class_2499 items = nbt.method_10554(ITEMS_KEY, 10);
		for (int indexInList = 0; indexInList < items.size(); indexInList++) {
			class_2487 entry = items.method_10602(indexInList);
			class_1799 stack = class_1799.method_7915(entry.method_10562("Stack"));
			long count = entry.method_10537("Count");
			int slotIndex = entry.method_10550("Index");
			// Drops entries for storage items, empty stacks, non-positive counts or indices
			// outside capacity; for example Index 1500 with capacity 1024 is skipped.
			if (GeneratedMod.isStorageItem(stack) || stack.method_7960() || count <= 0L || slotIndex < 0 || slotIndex >= state.capacity) {
				continue;
			}
			// Saved stacks are normalised to the in-memory form: count 1 with the real total under
			// COUNT_KEY.
			stripCountData(stack);
			stack.method_7939(1);
			stack.method_7948().method_10544(COUNT_KEY, count);
			// Pads with empty slots so entries can arrive in any order or with gaps.
			state.ensureSize(slotIndex + 1);
			state.stacks.set(slotIndex, stack);
		}
		// Restore furnace status when the field exists.
		if (nbt.method_10573(FURNACE_KEY, 10)) {
			class_2487 furnaceNbt = nbt.method_10562(FURNACE_KEY);
			state.furnace.method_5447(0, readFurnaceStack(furnaceNbt, "Input"));
			state.furnace.method_5447(1, readFurnaceStack(furnaceNbt, "Fuel"));
			state.furnace.method_5447(2, readFurnaceStack(furnaceNbt, "Output"));
			// Negative saved timers are clamped to zero.
			state.furnaceBurnTime = Math.max(0, furnaceNbt.method_10550(FURNACE_BURN_TIME_KEY));
			state.furnaceFuelTime = Math.max(0, furnaceNbt.method_10550(FURNACE_FUEL_TIME_KEY));
			state.furnaceCookTime = Math.max(0, furnaceNbt.method_10550(FURNACE_COOK_TIME_KEY));
			state.furnaceCookTimeTotal = Math.max(0, furnaceNbt.method_10550(FURNACE_COOK_TIME_TOTAL_KEY));
		}
		// Restore pickup and auto-feed flags when present.
		boolean backpackItems = nbt.method_10577(AUTO_PICKUP_ITEMS_KEY);
		boolean backpackXp = nbt.method_10577(AUTO_PICKUP_XP_KEY);
		state.sharedPickupItems = nbt.method_10577(AUTO_PICKUP_ITEMS_SHARED_KEY);
		state.sharedPickupXp = nbt.method_10577(AUTO_PICKUP_XP_SHARED_KEY);
		// Older data used one PickupToShared flag instead of the two shared keys; with
		// AutoPickupItems true and PickupToShared true, the result is sharedPickupItems true and
		// autoPickupItems false.
		if (!nbt.method_10545(AUTO_PICKUP_ITEMS_SHARED_KEY) && !nbt.method_10545(AUTO_PICKUP_XP_SHARED_KEY)) {
			boolean wasShared = nbt.method_10577(PICKUP_TO_SHARED_KEY);
			state.sharedPickupItems = backpackItems && wasShared;
			state.sharedPickupXp = backpackXp && wasShared;
			backpackItems = backpackItems && !wasShared;
			backpackXp = backpackXp && !wasShared;
		}
		state.autoPickupItems = backpackItems;
		state.autoPickupXp = backpackXp;
		state.autoFeed = nbt.method_10577(AUTO_FEED_KEY);
		// Negative saved experience becomes zero.
		state.storedXp = Math.max(0L, nbt.method_10537(STORED_XP_KEY));
		// Removes trailing empty padding left by skipped entries.
		state.normalize();
		return state;
	}

	private static class_1799 readFurnaceStack(class_2487 furnaceNbt, String key) {
		// A missing key yields the empty stack, the counterpart of writeFurnaceStack leaving empty
		// slots out.
		return furnaceNbt.method_10573(key, 10) ? class_1799.method_7915(furnaceNbt.method_10562(key)) : class_1799.field_8037;
	}

	@Override
	public class_2487 method_75(class_2487 nbt) {
		nbt.method_10569(CAPACITY_KEY, capacity);
		class_2499 items = new class_2499();
		for (int index = 0; index < stacks.size(); index++) {
			class_1799 stack = stacks.get(index);
			if (stack.method_7960()) continue;
			class_2487 entry = new class_2487();
			// Works on a copy so stripping the count tag does not alter the live slot.
			class_1799 saved = stack.method_7972();
			long count = getCount(saved);
			stripCountData(saved);
			saved.method_7939(1);
			entry.method_10569("Index", index);
			entry.method_10566("Stack", saved.method_7953(new class_2487()));
			entry.method_10544("Count", count);
			items.add(entry);
		}
		nbt.method_10566(ITEMS_KEY, items);
		// Persist the furnace slots and progress alongside the storage grid.
		class_2487 furnaceNbt = new class_2487();
		writeFurnaceStack(furnaceNbt, "Input", furnace.method_5438(0));
		writeFurnaceStack(furnaceNbt, "Fuel", furnace.method_5438(1));
		writeFurnaceStack(furnaceNbt, "Output", furnace.method_5438(2));
		furnaceNbt.method_10569(FURNACE_BURN_TIME_KEY, furnaceBurnTime);
		furnaceNbt.method_10569(FURNACE_FUEL_TIME_KEY, furnaceFuelTime);
		furnaceNbt.method_10569(FURNACE_COOK_TIME_KEY, furnaceCookTime);
		furnaceNbt.method_10569(FURNACE_COOK_TIME_TOTAL_KEY, furnaceCookTimeTotal);
		nbt.method_10566(FURNACE_KEY, furnaceNbt);
		// Persist pickup, auto-feed and stored XP settings.
		nbt.method_10556(AUTO_PICKUP_ITEMS_KEY, autoPickupItems);
		nbt.method_10556(AUTO_PICKUP_XP_KEY, autoPickupXp);
		nbt.method_10556(AUTO_PICKUP_ITEMS_SHARED_KEY, sharedPickupItems);
		nbt.method_10556(AUTO_PICKUP_XP_SHARED_KEY, sharedPickupXp);
		nbt.method_10556(AUTO_FEED_KEY, autoFeed);
		nbt.method_10544(STORED_XP_KEY, storedXp);
		return nbt;
	}

	private static void writeFurnaceStack(class_2487 furnaceNbt, String key, class_1799 stack) {
		// Empty furnace slots are not written; readFurnaceStack turns the missing key back into an
		// empty stack.
		if (!stack.method_7960()) furnaceNbt.method_10566(key, stack.method_7953(new class_2487()));
	}

	/**
	 * Sets capacity and discards list entries past it, then marks the state for saving only if
	 * capacity changed or entries were removed.
	 */
	private void setFixedCapacity(int fixedCapacity) {
		boolean changed = capacity != fixedCapacity;
		capacity = fixedCapacity;
		while (stacks.size() > fixedCapacity) {
			stacks.remove(stacks.size() - 1);
			changed = true;
		}
		normalize();
		if (changed) {
			itemsVersion++;
			method_80();
		}
	}

	public int getCapacity() {
		return capacity;
	}

	public class_1263 getFurnaceInventory() {
		return furnace;
	}

	public int getFurnaceBurnTime() {
		return furnaceBurnTime;
	}

	public int getFurnaceFuelTime() {
		return furnaceFuelTime;
	}

	public int getFurnaceCookTime() {
		return furnaceCookTime;
	}

	public int getFurnaceCookTimeTotal() {
		return furnaceCookTimeTotal;
	}

	public void markFurnaceDirty() {
		method_80();
	}

	public boolean isAutoPickupItems() {
		return autoPickupItems;
	}

	/**
	 * Returns early when the value is unchanged so the state is marked for saving only on a real
	 * change; the other flag setters follow the same pattern.
	 */
	public void setAutoPickupItems(boolean value) {
		if (autoPickupItems == value) return;
		autoPickupItems = value;
		method_80();
	}

	public boolean isAutoPickupXp() {
		return autoPickupXp;
	}

	public void setAutoPickupXp(boolean value) {
		if (autoPickupXp == value) return;
		autoPickupXp = value;
		method_80();
	}

	public boolean isSharedPickupItems() {
		return sharedPickupItems;
	}

	public void setSharedPickupItems(boolean value) {
		if (sharedPickupItems == value) return;
		sharedPickupItems = value;
		method_80();
	}

	public boolean isSharedPickupXp() {
		return sharedPickupXp;
	}

	public void setSharedPickupXp(boolean value) {
		if (sharedPickupXp == value) return;
		sharedPickupXp = value;
		method_80();
	}

	/**
	 * True when either the personal or the shared item pickup flag is on.
	 */
	public boolean hasAutoPickupItems() {
		return autoPickupItems || sharedPickupItems;
	}

	public boolean hasAutoPickupXp() {
		return autoPickupXp || sharedPickupXp;
	}

	public boolean isAutoFeed() {
		return autoFeed;
	}

	public void setAutoFeed(boolean value) {
		if (autoFeed == value) return;
		autoFeed = value;
		method_80();
	}

	public long getStoredXp() {
		return storedXp;
	}

	/**
	 * Total experience needed to reach a level, in three quadratic bands; for example level 16
	 * gives 352, level 17 gives 394 and level 31 gives 1507.
	 */
	public static long cumulativeXpForLevel(long level) {
		if (level <= 0L) return 0L;
		if (level <= 16L) return level * level + 6L * level;
		if (level <= 31L) return (5L * level * level - 81L * level + 720L) / 2L;
		return (9L * level * level - 325L * level + 4440L) / 2L;
	}

	/**
	 * Inverts cumulativeXpForLevel: a closed-form estimate per band, then loops that correct
	 * floating-point drift. For 400 experience the middle band gives about 17.13, so 17;
	 * cumulativeXpForLevel(17) = 394 <= 400 and level 18 needs 441, so 17 stands.
	 */
	public static int levelForExperience(long experience) {
		if (experience <= 0L) return 0;
		// At or above the total for MAX_XP_LEVEL the result is capped there, which keeps the
		// correction loops bounded.
		if (experience >= cumulativeXpForLevel(MAX_XP_LEVEL)) return MAX_XP_LEVEL;
		double estimate;
		if (experience <= 352L) {
			estimate = Math.sqrt(experience + 9.0) - 3.0;
		} else if (experience <= 1507L) {
			estimate = (40.5 + Math.sqrt(1640.25 + 10.0 * (experience - 360.0))) / 5.0;
		} else {
			estimate = (162.5 + Math.sqrt(26406.25 + 18.0 * (experience - 2220.0))) / 9.0;
		}
		int level = (int) Math.floor(estimate);
		level = Math.max(0, Math.min(MAX_XP_LEVEL - 1, level));
		while (level > 0 && cumulativeXpForLevel(level) > experience) level--;
		while (level + 1 < MAX_XP_LEVEL && cumulativeXpForLevel(level + 1L) <= experience) level++;
		return level;
	}

	/**
	 * Fraction of the way to the next level; 400 experience sits between 394 and 441, giving 6 /
	 * 47, about 0.128. The result is clamped to the range 0 to 1.
	 */
	public static float levelProgress(long experience) {
		int level = levelForExperience(experience);
		long floor = cumulativeXpForLevel(level);
		long ceiling = cumulativeXpForLevel(level + 1L);
		if (ceiling <= floor) return experience > 0L ? 1.0F : 0.0F;
		double progress = (double) (experience - floor) / (ceiling - floor);
		return (float) Math.max(0.0, Math.min(1.0, progress));
	}

	/**
	 * Adds at most Long.MAX_VALUE - storedXp and returns what was accepted, 0 for non-positive
	 * input or when the bank is full.
	 */
	public long addStoredXp(long amount) {
		if (amount <= 0L) return 0L;
		long accepted = Math.min(amount, Long.MAX_VALUE - storedXp);
		if (accepted <= 0L) return 0L;
		storedXp += accepted;
		method_80();
		return accepted;
	}

	/**
	 * Returns the amount actually removed, never more than storedXp.
	 */
	public long removeStoredXp(long amount) {
		if (amount <= 0L || storedXp <= 0L) return 0L;
		long removed = Math.min(amount, storedXp);
		storedXp -= removed;
		method_80();
		return removed;
	}

	/**
	 * Advances the furnace by one tick and marks the state for saving if anything moved.
	 */
	public void tickFurnace(class_3218 world) {
		class_1799 output = furnace.method_5438(2);
		boolean changed = false;
		// Move finished output into the storage grid when it fits.
		if (!output.method_7960() && insert(output)) {
			furnace.method_5447(2, class_1799.field_8037);
			changed = true;
		}
		// Look up a vanilla smelting recipe for the current input.
		class_1799 input = furnace.method_5438(0);
		class_1799 fuel = furnace.method_5438(1);
		output = furnace.method_5438(2);
		// The furnace inventory itself is the recipe input, so the match is made against slot 0.
		class_1874 recipe = world.method_8433()
			.method_8132(class_3956.field_17546, furnace, world)
			.orElse(null);
		// Crafting needs a recipe and an output slot that is empty or holds the same result below
		// its max stack size.
		boolean canCraft = recipe != null && (output.method_7960()
			|| class_1799.method_31577(output, recipe.method_8110(world.method_30349()))
				&& output.method_7947() < output.method_7914());
		// Consume fuel only while a valid recipe is ready.
		if (canCraft && furnaceBurnTime > 0) {
			furnaceBurnTime--;
			changed = true;
		}
		// Refuelling comes after the decrement, so the tick in which burn time reaches zero can
		// light the next fuel item straight away.
		if (canCraft && furnaceBurnTime == 0 && !fuel.method_7960()) {
			Integer burn = FuelRegistry.INSTANCE.get(fuel.method_7909());
			if (burn != null && burn > 0) {
				furnaceBurnTime = burn;
				furnaceFuelTime = burn;
				class_1792 fuelRemainder = fuel.method_7909().method_7858();
				fuel.method_7934(1);
				// The fuel's remainder item replaces it only when the last fuel item is used up.
				if (fuel.method_7960() && fuelRemainder != null) furnace.method_5447(1, new class_1799(fuelRemainder));
				changed = true;
			}
		}
		if (canCraft && furnaceBurnTime > 0) {
			furnaceCookTime++;
			// Total cook time is refreshed from the recipe each tick while cooking.
			furnaceCookTimeTotal = recipe.method_8167();
			changed = true;
			if (furnaceCookTime >= furnaceCookTimeTotal) {
				// A copy of the result is placed or added to the output; one input is consumed and
				// progress restarts.
				class_1799 cooked = recipe.method_8110(world.method_30349()).method_7972();
				if (output.method_7960()) furnace.method_5447(2, cooked);
				else output.method_7933(cooked.method_7947());
				input.method_7934(1);
				furnaceCookTime = 0;
			}
		} else if (!canCraft) {
			// Without a valid recipe, progress resets and the total shows 200 as a default; with a
			// recipe but no fuel, progress is kept.
			if (furnaceCookTime != 0) changed = true;
			furnaceCookTime = 0;
			furnaceCookTimeTotal = recipe == null ? 200 : recipe.method_8167();
		}
		if (changed) method_80();
	}

	/**
	 * Forces capacity back to 1024, discarding list entries past it.
	 */
	public void ensurePersonalCapacity() {
		setFixedCapacity(BASE_CAPACITY);
	}

	public int getPageCount() {
		// Ceiling division with a minimum of one page.
		return Math.max(1, (capacity + PAGE_SIZE - 1) / PAGE_SIZE);
	}

	public class_1799 get(int index) {
		// Indices within capacity but past the list end read as empty.
		if (index < 0 || index >= capacity || index >= stacks.size()) return class_1799.field_8037;
		class_1799 stack = stacks.get(index);
		// Returns a display copy, never the stored template.
		return stack.method_7960() ? class_1799.field_8037 : visibleStack(stack);
	}

	public long getCount(int index) {
		// Bounded only by the list size, not by capacity.
		if (index < 0 || index >= stacks.size()) return 0L;
		return getCount(stacks.get(index));
	}

	public int getStoredSize() {
		return stacks.size();
	}

	public TerminalItemStorage getAutomationStorage() {
		return automation;
	}

	public long getItemsVersion() {
		return itemsVersion;
	}

	/**
	 * One-item template with count data removed, for comparing items without their totals.
	 */
	class_1799 getAutomationTemplate(int index) {
		if (index < 0 || index >= stacks.size() || stacks.get(index).method_7960()) return class_1799.field_8037;
		class_1799 copy = stacks.get(index).method_7972();
		stripCountData(copy);
		copy.method_7939(1);
		return copy;
	}

	class_1799 snapshotAutomationSlot(int index) {
		// Full copy including the count tag, which restoreAutomationSlot can write back unchanged.
		return index < 0 || index >= stacks.size() ? class_1799.field_8037 : stacks.get(index).method_7972();
	}

	/**
	 * Writes a snapshot back without the capacity or storage-item checks that set applies; an
	 * empty snapshot is trimmed by normalize.
	 */
	void restoreAutomationSlot(int index, class_1799 snapshot) {
		ensureSize(index + 1);
		stacks.set(index, snapshot.method_7972());
		normalize();
		itemsVersion++;
		method_80();
	}

	public int getComparatorOutput() {
		// Recomputed only when itemsVersion moved. Each occupied slot adds min(1, count / max
		// stack), and the sum is scaled to 1 to 15 over capacity: 10 full slots of 64 in 1024 give
		// 1 + floor(0.137) = 1, while all 1024 full give 15. An empty grid gives 0.
		if (comparatorVersion != itemsVersion) {
			double fullness = 0.0;
			boolean occupied = false;
			for (class_1799 stack : stacks) {
				if (stack.method_7960()) continue;
				occupied = true;
				fullness += Math.min(1.0, (double) getCount(stack) / Math.max(1, stack.method_7914()));
			}
			comparatorOutput = occupied ? Math.min(15, 1 + (int) Math.floor(14.0 * fullness / capacity)) : 0;
			comparatorVersion = itemsVersion;
		}
		return comparatorOutput;
	}

	/**
	 * Reads COUNT_KEY, then the legacy key, else the vanilla count; negative tag values become
	 * zero.
	 */
	private static long getCount(class_1799 stack) {
		if (stack.method_7960()) return 0L;
		class_2487 nbt = stack.method_7969();
		if (nbt == null) return stack.method_7947();
		if (nbt.method_10545(COUNT_KEY)) return Math.max(0L, nbt.method_10537(COUNT_KEY));
		if (nbt.method_10545(LEGACY_COUNT_KEY)) return Math.max(0L, nbt.method_10537(LEGACY_COUNT_KEY));
		return stack.method_7947();
	}

	private static void stripCountData(class_1799 stack) {
		class_2487 nbt = stack.method_7969();
		if (nbt == null) return;
		nbt.method_10551(COUNT_KEY);
		nbt.method_10551(LEGACY_COUNT_KEY);
		// An NBT compound left empty is removed so the stack compares equal to a plain stack of
		// the same item.
		if (nbt.method_33133()) stack.method_7980(null);
	}

	/**
	 * Compares copies with count data and count removed, so slots holding different totals of the
	 * same item match.
	 */
	private static boolean sameItem(class_1799 first, class_1799 second) {
		class_1799 left = first.method_7972();
		class_1799 right = second.method_7972();
		stripCountData(left);
		stripCountData(right);
		left.method_7939(1);
		right.method_7939(1);
		return class_1799.method_31577(left, right);
	}

	/**
	 * True only for a non-storage item matching an occupied slot.
	 */
	public boolean canCombine(int index, class_1799 incoming) {
		return !GeneratedMod.isStorageItem(incoming)
			&& index >= 0
			&& index < stacks.size()
			&& !stacks.get(index).method_7960()
			&& sameItem(stacks.get(index), incoming);
	}

	public boolean contains(class_1799 incoming) {
		if (incoming.method_7960()) return false;
		for (int index = 0; index < stacks.size(); index++) {
			class_1799 existing = stacks.get(index);
			if (!existing.method_7960() && sameItem(existing, incoming)) return true;
		}
		return false;
	}

	/**
	 * Does nothing when the slot cannot take the item; the total saturates at Long.MAX_VALUE.
	 */
	public void addToSlot(int index, class_1799 incoming, long amount) {
		if (amount <= 0L) return;
		if (!canCombine(index, incoming)) return;
		set(index, stacks.get(index), safeAdd(getCount(index), amount));
	}

	/**
	 * Puts a stack back into its slot when that slot is empty or matches, otherwise falls back to
	 * insert anywhere; an empty stack counts as success.
	 */
	public boolean returnToSlot(int index, class_1799 stack) {
		if (stack.method_7960()) return true;
		if (index >= stacks.size() || get(index).method_7960()) {
			set(index, stack, stack.method_7947());
		} else if (canCombine(index, stack)) {
			addToSlot(index, stack, stack.method_7947());
		} else {
			return insert(stack);
		}
		return true;
	}

	/**
	 * Up to one normal stack, the copy shows its real count with no tag; above that it shows count
	 * 1 and keeps COUNT_KEY. With max 64, 50 items show as 50, while 1000 show as 1 tagged 1000.
	 */
	private static class_1799 visibleStack(class_1799 source) {
		class_1799 copy = source.method_7972();
		long count = getCount(source);
		stripCountData(copy);
		int normalLimit = Math.max(1, copy.method_7914());
		copy.method_7939(count > normalLimit ? 1 : (int) Math.min(normalLimit, count));
		if (count > normalLimit) copy.method_7948().method_10544(COUNT_KEY, count);
		return copy;
	}

	/**
	 * Reads the tagged total that visibleStack keeps on large stacks, or the plain count
	 * otherwise.
	 */
	public static long getDisplayCount(class_1799 stack) {
		return getCount(stack);
	}

	public void set(int index, class_1799 stack, long count) {
		// Indices outside capacity and storage items are ignored; an empty stack or a non-positive
		// count clears the slot.
		if (index < 0 || index >= capacity || GeneratedMod.isStorageItem(stack)) return;
		ensureSize(index + 1);
		if (stack.method_7960() || count <= 0L) stacks.set(index, class_1799.field_8037);
		else {
			class_1799 copy = stack.method_7972();
			stripCountData(copy);
			copy.method_7939(1);
			copy.method_7948().method_10544(COUNT_KEY, count);
			stacks.set(index, copy);
		}
		normalize();
		itemsVersion++;
		method_80();
	}

	/**
	 * Adds the whole stack to the first slot holding the same item, else to the first empty slot
	 * within capacity; returns false without change when it is a storage item or no slot is free.
	 */
	public boolean insert(class_1799 incoming) {
		if (incoming.method_7960()) return true;
		if (GeneratedMod.isStorageItem(incoming)) return false;
		class_1799 remaining = incoming.method_7972();
		stripCountData(remaining);
		for (int index = 0; index < stacks.size(); index++) {
			class_1799 existing = stacks.get(index);
			if (!existing.method_7960() && sameItem(existing, remaining)) {
				set(index, existing, safeAdd(getCount(existing), remaining.method_7947()));
				return true;
			}
		}
		// Uses get rather than the list so slots past the list end count as free.
		for (int index = 0; index < capacity; index++) {
			if (get(index).method_7960()) {
				set(index, remaining, remaining.method_7947());
				return true;
			}
		}
		return false;
	}

	/**
	 * Hands out at most one normal stack: 1000 stored with max 64 and a request of 100 gives 64,
	 * leaving 936; taking the last items clears the slot.
	 */
	public class_1799 take(int index, int requestedAmount) {
		if (index < 0 || index >= stacks.size() || requestedAmount <= 0) return class_1799.field_8037;
		class_1799 existing = stacks.get(index);
		long count = getCount(existing);
		if (existing.method_7960() || count <= 0L) return class_1799.field_8037;
		int allowedAmount = Math.min(requestedAmount, Math.max(1, existing.method_7914()));
		int taken = (int) Math.min(allowedAmount, count);
		class_1799 result = visibleStack(existing);
		stripCountData(result);
		result.method_7939(taken);
		set(index, existing, count - taken);
		return result;
	}

	public boolean expand() {
		// Refuses when another 1024 slots would overflow int.
		if (capacity > Integer.MAX_VALUE - BASE_CAPACITY) return false;
		capacity += BASE_CAPACITY;
		itemsVersion++;
		method_80();
		return true;
	}

	/**
	 * Merges slots of the same item by summing their counts, orders them by display name ignoring
	 * case, and repacks them from slot 0 with no gaps.
	 */
	public void sort() {
		List<class_1799> merged = new ArrayList<>();
		for (class_1799 source : stacks) {
			if (source.method_7960()) continue;
			long sourceCount = getCount(source);
			if (sourceCount <= 0L) continue;
			int matchingIndex = -1;
			for (int index = 0; index < merged.size(); index++) {
				if (sameItem(merged.get(index), source)) { matchingIndex = index; break; }
			}
			if (matchingIndex >= 0) {
				class_1799 matching = merged.get(matchingIndex);
				matching.method_7948().method_10544(COUNT_KEY, safeAdd(getCount(matching), sourceCount));
			} else {
				class_1799 copy = source.method_7972();
				stripCountData(copy);
				copy.method_7939(1);
				copy.method_7948().method_10544(COUNT_KEY, sourceCount);
				merged.add(copy);
			}
		}
		merged.sort((first, second) -> first.method_7964().getString().compareToIgnoreCase(second.method_7964().getString()));
		stacks.clear();
		stacks.addAll(merged);
		normalize();
		itemsVersion++;
		method_80();
	}

	private static long safeAdd(long first, long second) {
		// A positive addend that would overflow saturates at Long.MAX_VALUE.
		if (second > 0L && first > Long.MAX_VALUE - second) return Long.MAX_VALUE;
		return first + second;
	}

	private void ensureSize(int size) {
		while (stacks.size() < size) stacks.add(class_1799.field_8037);
	}

	/**
	 * Keeps the list ending at its last occupied slot, which getStoredSize reports.
	 */
	private void normalize() {
		while (!stacks.isEmpty() && stacks.get(stacks.size() - 1).method_7960()) {
			stacks.remove(stacks.size() - 1);
		}
	}

	/**
	 * Three-slot inventory whose method_5431 forwards to method_80, so changes reported through
	 * the inventory mark the whole state for saving.
	 */
	private final class FurnaceInventory extends class_1277 {
		private FurnaceInventory() {
			super(3);
		}

		@Override
		public void method_5431() {
			StorageState.this.method_80();
		}
	}
}
