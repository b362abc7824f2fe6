/*
 * Builds the container menu for a paged item storage, with a side panel that switches between a
 * 3x3 crafting grid, a furnace and a brewing recipe list. It also carries pickup, auto-feed and
 * stored-experience options. The server copy reads and writes the shared StorageState, and the
 * client copy is built from a buffer and kept current through the numbered int properties and
 * pushed option and brewing pages. Slots must be added in the order storage, crafting grid,
 * crafting result, furnace, player, because the index constants and the click and transfer
 * handlers depend on that layout. Each call to method_7623 first rebuilds the storage view
 * mapping, so page numbers and counts stay valid before anything is sent.
 */
package cn.ixvemex.dimensionstorage.screen;

import cn.ixvemex.dimensionstorage.GeneratedMod;
import cn.ixvemex.dimensionstorage.block.StorageTerminalBlockEntity;
import cn.ixvemex.dimensionstorage.brewing.BrewingPage;
import cn.ixvemex.dimensionstorage.brewing.BrewingRecipeBook;
import cn.ixvemex.dimensionstorage.brewing.BrewingService;
import cn.ixvemex.dimensionstorage.storage.StorageInventory;
import cn.ixvemex.dimensionstorage.storage.StorageState;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1715;
import net.minecraft.class_1719;
import net.minecraft.class_1731;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3915;
import net.minecraft.class_3955;
import net.minecraft.class_3956;

/**
 * Shows 54 storage slots at a time over a larger logical storage; visible slot indices are mapped
 * to logical indices through StorageInventory.
 */
public final class StorageScreenHandler extends class_1703 {
	/**
	 * Six rows of nine, since addStorageSlots places slot index at column index % 9 and row index
	 * / 9.
	 */
	public static final int STORAGE_SLOTS = 54;
	public static final int LEFT_PANEL_WIDTH = 76;
	public static final int CHEST_WIDTH = 176;
	/**
	 * Works out to 76 + 176 = 252, so the crafting grid starts at x 276 and both output slots sit
	 * at x 352.
	 */
	public static final int RIGHT_PANEL_X = LEFT_PANEL_WIDTH + CHEST_WIDTH;
	public static final int RIGHT_PANEL_WIDTH = 140;
	public static final int UTILITY_SLOT_LEFT = RIGHT_PANEL_X + 24;
	public static final int UTILITY_SLOT_TOP = 104;
	public static final int UTILITY_OUTPUT_LEFT = RIGHT_PANEL_X + 100;
	public static final int UTILITY_OUTPUT_TOP = 122;
	/**
	 * Button ids the client sends to method_7604; a brew cell is sent as 100 + cell, which
	 * method_7604 checks before its remaining ids.
	 */
	public static final int BUTTON_PREVIOUS = 0;
	public static final int BUTTON_NEXT = 1;
	public static final int BUTTON_SORT = 2;
	public static final int BUTTON_CRAFTING = 3;
	public static final int BUTTON_SMELTING = 4;
	public static final int BUTTON_TOGGLE_ITEMS = 5;
	public static final int BUTTON_TOGGLE_XP = 6;
	public static final int BUTTON_DEPOSIT_XP = 7;
	public static final int BUTTON_WITHDRAW_XP = 8;
	public static final int BUTTON_PERCENT_PREV = 9;
	public static final int BUTTON_PERCENT_NEXT = 10;
	public static final int BUTTON_TOGGLE_FEED = 11;
	public static final int BUTTON_DEPOSIT_MATCHING = 12;
	public static final int BUTTON_BREWING = 13;
	public static final int BUTTON_BREW_FORM = 14;
	public static final int BUTTON_BREW_PREV = 15;
	public static final int BUTTON_BREW_NEXT = 16;
	public static final int BUTTON_BREW_SLOT_BASE = 100;
	/**
	 * Stored in syncedMode and sent to the client as property 3, where method_7606 clamps it to
	 * 0..2.
	 */
	public static final int MODE_CRAFTING = 0;
	public static final int MODE_SMELTING = 1;
	public static final int MODE_BREWING = 2;
	/**
	 * Slot layout: storage 0-53, crafting grid 54-62, crafting result 63, furnace input 64, fuel
	 * 65, furnace output 66, player inventory from 67 onward.
	 */
	public static final int CRAFTING_START = STORAGE_SLOTS;
	public static final int CRAFTING_RESULT_SLOT = 63;
	public static final int FURNACE_START = CRAFTING_START + 10;
	public static final int FURNACE_OUTPUT_SLOT = FURNACE_START + 2;
	public static final int PLAYER_START = FURNACE_OUTPUT_SLOT + 1;
	private final StorageInventory storage;
	private final class_1715 craftingInput;
	private final class_1731 craftingResult;
	private final class_1263 furnaceInventory;
	private final StorageState state;
	private final StorageState personalState;
	private final class_1661 playerInventory;
	private final boolean client;
	private final boolean dimensionStorage;
	/**
	 * One-element arrays so each value can be wrapped as a synced int property; addProperties
	 * registers them as ids 0-3, and the four furnace values as ids 4-7.
	 */
	private final int[] syncedCapacity = new int[1];
	private final int[] syncedPage = new int[1];
	private final int[] syncedPageCount = new int[1];
	private final int[] syncedMode = new int[1];
	private final int[] furnaceData = new int[4];
	private final class_3915 furnaceProperty = class_3915.method_17406(this.furnaceData, 0);
	/**
	 * Cached copies of the personal options and stored experience; on the server tickFurnace
	 * compares them with the live state to decide when to resend, and on the client they are
	 * filled from the buffer or applyOptions.
	 */
	private boolean backpackPickupItems;
	private boolean backpackPickupXp;
	private boolean sharedPickupItems;
	private boolean sharedPickupXp;
	private boolean autoFeed;
	private long storedXp;
	private int page;
	private int mode;
	/**
	 * Kept to multiples of ten between 10 and 100 by cycleXpPercent.
	 */
	private int xpPercent = 100;
	private int brewForm;
	private int brewPage;
	/**
	 * Signature of the last brewing page sent, so a periodic rebuild is only sent when its content
	 * changed.
	 */
	private String brewingSignature = "";
	/**
	 * Counts tickFurnace calls while in brewing mode; every 20th call rebuilds the brewing page.
	 */
	private int brewingTick;
	/**
	 * Client-side copy of the last brewing page received, read by the brew getters below.
	 */
	private BrewingPage brewingPage;
	private StorageTerminalBlockEntity terminal;
	/**
	 * Pairs with method_7595, which calls onClose and clears the field, and with method_7597,
	 * which asks the terminal whether the player may keep using it.
	 */
	public void attachTerminal(StorageTerminalBlockEntity terminal, class_1657 player) { this.terminal = terminal; terminal.onOpen(player); }
	public boolean isUsingTerminal(StorageTerminalBlockEntity candidate) { return this.terminal == candidate; }

	/**
	 * Server-side constructor: personal options are loaded only when the inventory's player is a
	 * class_3222, so personalState stays null otherwise and the option toggles in method_7604
	 * refuse.
	 */
	public StorageScreenHandler(int syncId, class_1661 playerInventory, StorageState state, boolean dimensionStorage) {
		super(GeneratedMod.STORAGE_SCREEN_HANDLER, syncId);
		this.playerInventory = playerInventory;
		this.state = state;
		this.client = false;
		this.dimensionStorage = dimensionStorage;
		StorageState personal = playerInventory.field_7546 instanceof class_3222 serverPlayer ? StorageState.getPlayer(serverPlayer.method_51469(), serverPlayer.method_5667()) : null;
		this.personalState = personal;
		if (personal != null) {
			this.backpackPickupItems = personal.isAutoPickupItems();
			this.backpackPickupXp = personal.isAutoPickupXp();
			this.sharedPickupItems = personal.isSharedPickupItems();
			this.sharedPickupXp = personal.isSharedPickupXp();
			this.autoFeed = personal.isAutoFeed();
		}
		this.storedXp = state.getStoredXp();
		this.storage = new StorageInventory(state);
		this.craftingInput = new class_1715(this, 3, 3);
		this.craftingResult = new class_1731();
		this.furnaceInventory = state.getFurnaceInventory();
		this.furnaceData[0] = state.getFurnaceBurnTime();
		this.furnaceData[1] = state.getFurnaceFuelTime();
		this.furnaceData[2] = state.getFurnaceCookTime();
		this.furnaceData[3] = state.getFurnaceCookTimeTotal();
		// Slot creation order fixes every index constant above, so these three calls must stay in
		// this order.
		this.addStorageSlots();
		this.addUtilitySlots(playerInventory);
		this.addPlayerSlots(playerInventory);
		// Initial values are set before addProperties registers the arrays, so the first sync
		// already carries capacity and page count.
		this.syncedCapacity[0] = state.getCapacity();
		this.syncedPageCount[0] = this.storage.getPageCount();
		this.addProperties();
		this.updateCraftingResult();
	}

	/**
	 * Client-side constructor: the buffer is read in a fixed order (dimension flag, capacity, five
	 * option booleans, stored experience), so the writer must use the same order.
	 */
	public StorageScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
		super(GeneratedMod.STORAGE_SCREEN_HANDLER, syncId);
		this.playerInventory = playerInventory;
		this.state = null;
		this.client = true;
		this.dimensionStorage = buf.readBoolean();
		this.personalState = null;
		// The client view has no StorageState behind it; it only knows its capacity, and actual
		// item movement happens on the server copy.
		this.storage = new StorageInventory(null);
		this.craftingInput = new class_1715(this, 3, 3);
		this.craftingResult = new class_1731();
		this.furnaceInventory = new class_1277(3);
		this.addStorageSlots();
		this.addUtilitySlots(playerInventory);
		this.addPlayerSlots(playerInventory);
		this.syncedCapacity[0] = buf.method_10816();
		// Ceiling division, e.g. capacity 100 gives (100 + 53) / 54 = 2 pages; capacity 0 gives 0,
		// which getPageCount raises to 1.
		this.syncedPageCount[0] = (this.syncedCapacity[0] + STORAGE_SLOTS - 1) / STORAGE_SLOTS;
		this.storage.setClientCapacity(this.syncedCapacity[0]);
		this.backpackPickupItems = buf.readBoolean();
		this.backpackPickupXp = buf.readBoolean();
		this.sharedPickupItems = buf.readBoolean();
		this.sharedPickupXp = buf.readBoolean();
		this.autoFeed = buf.readBoolean();
		this.storedXp = buf.method_10792();
		this.addProperties();
	}

	/**
	 * Registration order sets the property ids that method_7606 switches on: 0 capacity, 1 page, 2
	 * page count, 3 mode, 4-7 furnace values.
	 */
	private void addProperties() {
		this.method_17362(class_3915.method_17406(this.syncedCapacity, 0));
		this.method_17362(class_3915.method_17406(this.syncedPage, 0));
		this.method_17362(class_3915.method_17406(this.syncedPageCount, 0));
		this.method_17362(class_3915.method_17406(this.syncedMode, 0));
		for (int index = 0; index < this.furnaceData.length; index++) this.method_17362(class_3915.method_17406(this.furnaceData, index));
	}

	private void addStorageSlots() {
		for (int index = 0; index < STORAGE_SLOTS; index++) {
			// The loop variable changes every pass, so an effectively final copy is needed for the
			// anonymous slot to capture.
			int visibleSlot = index;
			// Slot 10, for example, is column 1, row 1, placed at x 76 + 8 + 18 = 102, y 18 + 18 =
			// 36; each slot reports 64 as its limit, refuses storage items, and on the server also
			// requires the stack to match the current search.
			this.method_7621(new class_1735(this.storage, index, LEFT_PANEL_WIDTH + 8 + (index % 9) * 18, 18 + (index / 9) * 18) {
				@Override
				public int method_7675() { return 64; }
				@Override
				public int method_7676(class_1799 stack) { return 64; }
				@Override
				public boolean method_7680(class_1799 stack) { return this.method_7682() && !stack.method_7960() && !GeneratedMod.isStorageItem(stack) && (StorageScreenHandler.this.client || StorageScreenHandler.this.storage.matchesSearch(stack)); }
				@Override
				public boolean method_7682() { return StorageScreenHandler.this.storage.isSlotEnabled(visibleSlot); }
				@Override
				public class_1799 method_7671(int amount) { return this.method_7682() ? StorageScreenHandler.this.storage.method_5434(visibleSlot, amount) : class_1799.field_8037; }
			});
		}
	}

	/**
	 * The crafting grid and the furnace share screen positions, so each slot's method_7682 enables
	 * it only in its own mode, and the furnace input sits on the grid's top-left cell.
	 */
	private void addUtilitySlots(class_1661 inventory) {
		for (int index = 0; index < 9; index++) this.method_7621(new class_1735(this.craftingInput, index, UTILITY_SLOT_LEFT + (index % 3) * 18, UTILITY_SLOT_TOP + (index / 3) * 18) {
			@Override
			public boolean method_7682() { return StorageScreenHandler.this.mode == MODE_CRAFTING; }
			@Override
			public boolean method_7680(class_1799 stack) { return !GeneratedMod.isStorageItem(stack); }
		});
		// The crafting result reads from craftingResult, which updateCraftingResult fills whenever
		// the grid changes.
		this.method_7621(new class_1734(inventory.field_7546, this.craftingInput, this.craftingResult, 0, UTILITY_OUTPUT_LEFT, UTILITY_OUTPUT_TOP) {
			@Override
			public boolean method_7682() { return StorageScreenHandler.this.mode == MODE_CRAFTING; }
		});
		this.method_7621(new class_1735(this.furnaceInventory, 0, UTILITY_SLOT_LEFT, UTILITY_SLOT_TOP) { @Override public boolean method_7682() { return StorageScreenHandler.this.mode == MODE_SMELTING; } @Override public boolean method_7680(class_1799 stack) { return !GeneratedMod.isStorageItem(stack); } });
		// The fuel slot only accepts items that have an entry in the Fabric FuelRegistry.
		this.method_7621(new class_1735(this.furnaceInventory, 1, UTILITY_SLOT_LEFT, 140) { @Override public boolean method_7682() { return StorageScreenHandler.this.mode == MODE_SMELTING; } @Override public boolean method_7680(class_1799 stack) { return FuelRegistry.INSTANCE.get(stack.method_7909()) != null; } });
		this.method_7621(new class_1719(inventory.field_7546, this.furnaceInventory, 2, UTILITY_OUTPUT_LEFT, UTILITY_OUTPUT_TOP) { @Override public boolean method_7682() { return StorageScreenHandler.this.mode == MODE_SMELTING; } });
	}

	/**
	 * Adds inventory indices 9-35 as three rows, then 0-8 as the bottom row at y 197, giving 36
	 * player slots from index 67.
	 */
	private void addPlayerSlots(class_1661 inventory) {
		for (int row = 0; row < 3; row++) for (int column = 0; column < 9; column++) this.method_7621(new class_1735(inventory, column + row * 9 + 9, LEFT_PANEL_WIDTH + 8 + column * 18, 139 + row * 18));
		for (int column = 0; column < 9; column++) this.method_7621(new class_1735(inventory, column, LEFT_PANEL_WIDTH + 8 + column * 18, 197));
	}

	@Override
	public class_1799 method_7601(class_1657 player, int slotIndex) {
		if (slotIndex < 0 || slotIndex >= this.field_7761.size()) {
			return class_1799.field_8037;
		}
		if (slotIndex == CRAFTING_RESULT_SLOT || slotIndex == FURNACE_OUTPUT_SLOT) {
			class_1735 outputSlot = this.method_7611(slotIndex);
			if (!outputSlot.method_7681()) {
				return class_1799.field_8037;
			}
			class_1799 result = outputSlot.method_7677().method_7972();
			// Checked up front so a craft or furnace output is never split between the player
			// inventory and the output slot.
			if (!this.canFitInPlayer(result)) {
				return class_1799.field_8037;
			}
			this.insertIntoPlayer(result.method_7972());
			if (slotIndex == CRAFTING_RESULT_SLOT) {
				// A crafting result is taken by consuming one item from each grid cell rather than
				// by removing it from the result slot.
				this.craftOnce(player);
			} else {
				outputSlot.method_7671(result.method_7947());
				outputSlot.method_7668();
			}
			this.method_7623();
			return result;
		}
		// Reaches only the crafting grid and furnace input and fuel (54-62, 64, 65), since both
		// output slots returned above.
		if (slotIndex >= CRAFTING_START && slotIndex < PLAYER_START) {
			return class_1799.field_8037;
		}
		if (slotIndex < STORAGE_SLOTS) {
			// The client copy has no state to take from, so it leaves the move to the server.
			if (this.state == null) return class_1799.field_8037;
			int logicalIndex = this.storage.getLogicalIndex(slotIndex);
			// A negative logical index means no logical slot backs this visible slot, so nothing
			// is moved.
			if (logicalIndex < 0) return class_1799.field_8037;
			class_1799 moved = this.state.take(logicalIndex, 64);
			if (moved.method_7960()) return class_1799.field_8037;
			class_1799 result = moved.method_7972(); int initialCount = moved.method_7947();
			this.insertIntoPlayer(moved);
			// Whatever did not fit in the player inventory goes back into the same logical slot;
			// if that is refused, it is passed to the player's inventory through method_7398.
			if (!moved.method_7960() && !this.state.returnToSlot(logicalIndex, moved)) {
				player.method_31548().method_7398(moved);
			}
			this.method_7623();
			// Returns empty when nothing reached the player, otherwise the copy taken before
			// insertion, which holds the full amount removed from storage.
			return moved.method_7947() == initialCount ? class_1799.field_8037 : result;
		}
		class_1735 slot = this.method_7611(slotIndex);
		if (!slot.method_7681()) {
			return class_1799.field_8037;
		}
		class_1799 source = slot.method_7677();
		class_1799 result = source.method_7972();
		// Player-side stacks go to storage only if they are not storage items, match the active
		// search and are fully accepted by insert; otherwise nothing moves.
		if (this.state != null && !GeneratedMod.isStorageItem(source)) {
			if (this.storage.matchesSearch(source) && this.state.insert(source)) {
				// insert reported the stack stored, so the slot's stack is emptied rather than
				// copied.
				source.method_7939(0);
				if (source.method_7960()) slot.method_48931(class_1799.field_8037);
				else slot.method_7668();
				this.method_7623();
				return result;
			}
		}
		return class_1799.field_8037;
	}

	/**
	 * Two passes over the first 36 inventory indices: first it tops up equal stacks up to their
	 * maximum, then it places the whole remainder into the first empty index. For example, 40
	 * items against a stack of 50 with maximum 64 move 14, and the other 26 go to an empty index.
	 * The source is mutated, and the method returns true if anything moved.
	 */
	private boolean insertIntoPlayer(class_1799 source) {
		int initial = source.method_7947();
		int inventoryLimit = Math.min(36, this.playerInventory.method_5439());
		for (int index = 0; index < inventoryLimit; index++) {
			class_1799 target = this.playerInventory.method_5438(index);
			if (!target.method_7960() && class_1799.method_31577(target, source)) {
				int move = Math.min(source.method_7947(), target.method_7914() - target.method_7947());
				if (move > 0) {
					target.method_7933(move);
					source.method_7934(move);
					if (source.method_7960()) {
						return true;
					}
				}
			}
		}
		for (int index = 0; index < inventoryLimit; index++) {
			if (this.playerInventory.method_5438(index).method_7960()) {
				this.playerInventory.method_5447(index, source.method_7972());
				source.method_7939(0);
				return true;
			}
		}
		// Reached only when no empty index exists, so the result is whether the merge pass moved
		// some of the items.
		return source.method_7947() < initial;
	}

	/**
	 * Dry run of insertIntoPlayer's passes: equal stacks absorb up to their free room and each
	 * empty index counts as one full stack. For example, 20 items with no equal stacks and one
	 * empty index of maximum 64 returns true.
	 */
	private boolean canFitInPlayer(class_1799 stack) {
		int remaining = stack.method_7947();
		int inventoryLimit = Math.min(36, this.playerInventory.method_5439());
		for (int index = 0; index < inventoryLimit; index++) {
			class_1799 target = this.playerInventory.method_5438(index);
			if (!target.method_7960() && class_1799.method_31577(target, stack)) {
				remaining -= Math.min(remaining, target.method_7914() - target.method_7947());
				if (remaining <= 0) {
					return true;
				}
			}
		}
		for (int index = 0; index < inventoryLimit; index++) {
			if (this.playerInventory.method_5438(index).method_7960()) {
				remaining -= Math.min(remaining, stack.method_7914());
				if (remaining <= 0) {
					return true;
				}
			}
		}
		return false;
	}

	private void updateCraftingResult() {
		// Without a world no recipe lookup is possible, so the result slot is left as it is.
		if (this.playerInventory.field_7546.method_37908() == null) return;
		// Looks up a recipe of type field_17545 for the current grid and writes its output, or an
		// empty stack, into result slot 0.
		Optional<class_3955> recipe = this.playerInventory.field_7546.method_37908().method_8433().method_8132(class_3956.field_17545, this.craftingInput, this.playerInventory.field_7546.method_37908());
		if (recipe.isPresent()) {
			this.craftingResult.method_5447(0, recipe.get().method_8116(this.craftingInput, this.playerInventory.field_7546.method_37908().method_30349()));
		} else {
			this.craftingResult.method_5447(0, class_1799.field_8037);
		}
	}

	/**
	 * Removes one item from every non-empty cell. A remainder item replaces the cell when that
	 * cell ran out, and otherwise is given to the player, before the result is recomputed for the
	 * reduced grid.
	 */
	private void craftOnce(class_1657 player) {
		for (int index = 0; index < this.craftingInput.method_5439(); index++) {
			class_1799 input = this.craftingInput.method_5438(index);
			if (input.method_7960()) continue;
			class_1792 remainder = input.method_7909().method_7858();
			input.method_7934(1);
			if (remainder != null && input.method_7960()) this.craftingInput.method_5447(index, new class_1799(remainder));
			else if (remainder != null) player.method_31548().method_7398(new class_1799(remainder));
		}
		this.updateCraftingResult();
	}

	/**
	 * Runs only on the server copy. It copies the four furnace values into the synced array each
	 * call, and in brewing mode it rebuilds the brewing page every 20th call. It then syncs and
	 * resends the options whenever any cached flag or the stored experience differs from the live
	 * state.
	 */
	public void tickFurnace() {
		if (!this.client && this.state != null) {
			this.furnaceData[0] = this.state.getFurnaceBurnTime(); this.furnaceData[1] = this.state.getFurnaceFuelTime(); this.furnaceData[2] = this.state.getFurnaceCookTime(); this.furnaceData[3] = this.state.getFurnaceCookTimeTotal();
			if (this.mode == MODE_BREWING && ++this.brewingTick % 20 == 0) this.pushBrewingPage(false);
			this.method_7623();
			if (this.personalState != null && this.playerInventory.field_7546 instanceof class_3222 serverPlayer && (this.personalState.isAutoPickupItems() != this.backpackPickupItems || this.personalState.isAutoPickupXp() != this.backpackPickupXp || this.personalState.isSharedPickupItems() != this.sharedPickupItems || this.personalState.isSharedPickupXp() != this.sharedPickupXp || this.personalState.isAutoFeed() != this.autoFeed || this.state.getStoredXp() != this.storedXp)) this.syncOptions(serverPlayer);
		}
	}
	private void pushBrewingPage(boolean force) {
		// Rebuilds the page from the current form, page and inventories, and adopts the page
		// number of the built page, so later prev and next steps start from it. It sends the page
		// when forced or when its signature changed.
		if (this.client || this.state == null || !(this.playerInventory.field_7546 instanceof class_3222 player)) return;
		BrewingPage page = BrewingService.buildPage(this.brewForm, this.brewPage, this.playerInventory, this.state, this.personalState);
		this.brewPage = page.page; String signature = page.signature();
		if (force || !signature.equals(this.brewingSignature)) { this.brewingSignature = signature; GeneratedMod.sendBrewingPage(player, page); }
	}
	/**
	 * Rejects cells outside 0..RECIPES_PER_PAGE-1; the recipe index is brewPage * RECIPES_PER_PAGE
	 * + cell, e.g. page 1 cell 3 gives RECIPES_PER_PAGE + 3.
	 */
	private void brew(int cell) {
		if (this.client || this.state == null || !(this.playerInventory.field_7546 instanceof class_3222 player) || cell < 0 || cell >= BrewingService.RECIPES_PER_PAGE) return;
		List<BrewingRecipeBook.Recipe> recipes = BrewingRecipeBook.forForm(this.brewForm); int index = this.brewPage * BrewingService.RECIPES_PER_PAGE + cell;
		if (index >= recipes.size()) return;
		BrewingRecipeBook.Recipe recipe = recipes.get(index); int batch = BrewingService.consume(recipe, this.playerInventory, this.state, this.personalState);
		// A batch of zero or less means consume took nothing, so the player gets the missing
		// message and no output.
		if (batch <= 0) { player.method_7353(class_2561.method_43471("message.infinite_dimension_storage.brew_missing"), true); return; }
		for (int i = 0; i < batch; i++) this.playerInventory.method_7398(recipe.output().method_7972());
		// Clearing the signature and forcing a push resends the page right away, so ingredient
		// counts shown on the client reflect what was just consumed.
		player.method_7353(class_2561.method_43469("message.infinite_dimension_storage.brew_done", batch, recipe.output().method_7964()), true); this.brewingSignature = ""; this.pushBrewingPage(true); this.method_7623();
	}
	public void setBrewingPage(BrewingPage page) { this.brewingPage = page; }
	public BrewingPage getBrewingPage() { return this.brewingPage; }
	/**
	 * Before any page arrives on the client, these fall back to the local form and page and to a
	 * page count of 1.
	 */
	public int getBrewForm() { return this.brewingPage == null ? this.brewForm : this.brewingPage.form; }
	public int getBrewPage() { return this.brewingPage == null ? this.brewPage : this.brewingPage.page; }
	public int getBrewPageCount() { return this.brewingPage == null ? 1 : this.brewingPage.pageCount; }

	/**
	 * Refreshes the cached flags before sending, so the next tickFurnace comparison finds no
	 * difference and does not resend.
	 */
	private void syncOptions(class_3222 player) { if (this.personalState == null) return; this.backpackPickupItems = this.personalState.isAutoPickupItems(); this.backpackPickupXp = this.personalState.isAutoPickupXp(); this.sharedPickupItems = this.personalState.isSharedPickupItems(); this.sharedPickupXp = this.personalState.isSharedPickupXp(); this.autoFeed = this.personalState.isAutoFeed(); this.storedXp = this.state.getStoredXp(); GeneratedMod.sendOptions(player, this.personalState, this.state); }
	public void applyOptions(boolean backpackItems, boolean backpackXp, boolean sharedItems, boolean sharedXp, boolean feed, long stored) { this.backpackPickupItems = backpackItems; this.backpackPickupXp = backpackXp; this.sharedPickupItems = sharedItems; this.sharedPickupXp = sharedXp; this.autoFeed = feed; this.storedXp = stored; }
	/**
	 * In dimension storage the shared flags are shown, otherwise the backpack flags.
	 */
	public boolean isAutoPickupItems() { return this.dimensionStorage ? this.sharedPickupItems : this.backpackPickupItems; }
	public boolean isAutoPickupXp() { return this.dimensionStorage ? this.sharedPickupXp : this.backpackPickupXp; }
	public boolean hasAnyPickup() { return this.backpackPickupItems || this.backpackPickupXp || this.sharedPickupItems || this.sharedPickupXp; }
	/**
	 * True in dimension storage when either shared flag is on; otherwise true only when both
	 * backpack flags are off.
	 */
	public boolean isPickupToShared() { return this.dimensionStorage ? this.sharedPickupItems || this.sharedPickupXp : !this.backpackPickupItems && !this.backpackPickupXp; }
	public boolean isAutoFeed() { return this.autoFeed; }
	public long getStoredXp() { return this.storedXp; }
	/**
	 * Maps the percent to an index 0-9 and wraps it, e.g. 100 with delta +1 gives index 9 + 1 =
	 * 10, floorMod 10 = 0, so 10%, and 10 with delta -1 wraps to 100%.
	 */
	public int getXpPercent() { return this.xpPercent; } public void cycleXpPercent(int delta) { int index = Math.max(0, Math.min(9, this.xpPercent / 10 - 1)); index = Math.floorMod(index + delta, 10); this.xpPercent = (index + 1) * 10; }
	public StorageState getStorageState() { return this.state; }

	@Override
	public void method_7609(class_1263 inventory) {
		super.method_7609(inventory);
		// Only a change in the crafting grid recomputes the result; other inventories passing
		// through here leave it alone.
		if (inventory == this.craftingInput) {
			this.updateCraftingResult();
		}
	}

	@Override
	public void method_7595(class_1657 player) {
		super.method_7595(player);
		// Releases the terminal before anything else so it no longer counts this handler as open.
		if (this.terminal != null) { this.terminal.onClose(player); this.terminal = null; }
		// Grid items are not persisted, so on the side where method_8608 is false each cell's
		// stack is taken out with method_5441 and handed to the player; the furnace inventory
		// belongs to the state and stays put.
		if (!player.method_37908().method_8608()) {
			for (int index = 0; index < this.craftingInput.method_5439(); index++) {
				player.method_31548().method_7398(this.craftingInput.method_5441(index));
			}
		}
	}

	@Override
	public boolean method_7604(class_1657 player, int id) {
		// The client copy accepts every id without acting, leaving the work to the server copy.
		if (this.client) return true;
		if (id == BUTTON_PREVIOUS) { this.setPage(this.page - 1); return true; } if (id == BUTTON_NEXT) { this.setPage(this.page + 1); return true; } if (id == BUTTON_SORT) { this.state.sort(); this.method_7623(); return true; } if (id == BUTTON_DEPOSIT_MATCHING) { this.depositMatchingItems(player); return true; }
		// Switching modes updates the synced mode; entering brewing pushes a fresh page at once
		// instead of waiting for the 20-tick refresh.
		if (id == BUTTON_CRAFTING || id == BUTTON_SMELTING || id == BUTTON_BREWING) { this.mode = id == BUTTON_SMELTING ? MODE_SMELTING : id == BUTTON_BREWING ? MODE_BREWING : MODE_CRAFTING; this.syncedMode[0] = this.mode; if (this.mode == MODE_BREWING) this.pushBrewingPage(true); this.method_7623(); return true; }
		// Cycles the form through 0, 1, 2 and restarts at page 0.
		if (id == BUTTON_BREW_FORM) { this.brewForm = (this.brewForm + 1) % 3; this.brewPage = 0; this.pushBrewingPage(true); return true; }
		if (id == BUTTON_BREW_PREV) { this.brewPage = Math.max(0, this.brewPage - 1); this.pushBrewingPage(true); return true; }
		// The page is raised without an upper bound here; pushBrewingPage then replaces it with
		// the page number the built page reports.
		if (id == BUTTON_BREW_NEXT) { this.brewPage++; this.pushBrewingPage(true); return true; }
		if (id >= BUTTON_BREW_SLOT_BASE) { this.brew(id - BUTTON_BREW_SLOT_BASE); return true; }
		if (id == BUTTON_PERCENT_PREV) { this.cycleXpPercent(-1); return true; }
		if (id == BUTTON_PERCENT_NEXT) { this.cycleXpPercent(1); return true; }
		if (id == BUTTON_DEPOSIT_XP && this.state != null && player instanceof class_3222 serverPlayer) { GeneratedMod.depositExperience(serverPlayer, this.state, this.xpPercent); this.syncOptions(serverPlayer); return true; }
		if (id == BUTTON_WITHDRAW_XP && this.state != null && player instanceof class_3222 serverPlayer) { GeneratedMod.withdrawExperience(serverPlayer, this.state, this.xpPercent); this.syncOptions(serverPlayer); return true; }
		// The toggles below change personal options, so they need both a personal state and a
		// server player; without them the id is reported as unhandled.
		if (this.personalState == null || !(player instanceof class_3222 serverPlayer)) return false;
		// Flips the shared or the backpack flag depending on the storage kind, then syncOptions
		// sends the new values back to the client.
		if (id == BUTTON_TOGGLE_ITEMS) { if (this.dimensionStorage) this.personalState.setSharedPickupItems(!this.personalState.isSharedPickupItems()); else this.personalState.setAutoPickupItems(!this.personalState.isAutoPickupItems()); this.syncOptions(serverPlayer); return true; }
		if (id == BUTTON_TOGGLE_XP) { if (this.dimensionStorage) this.personalState.setSharedPickupXp(!this.personalState.isSharedPickupXp()); else this.personalState.setAutoPickupXp(!this.personalState.isAutoPickupXp()); this.syncOptions(serverPlayer); return true; }
		if (id == BUTTON_TOGGLE_FEED) { this.personalState.setAutoFeed(!this.personalState.isAutoFeed()); this.syncOptions(serverPlayer); return true; }
		return false;
	}
	/**
	 * Moves only stacks from the first 36 inventory indices whose item is already in storage and
	 * matches the search. Each accepted stack is stored as a copy and then emptied in place, and
	 * the menu is synced only when something moved.
	 */
	private void depositMatchingItems(class_1657 player) {
		if (this.client || this.state == null) return;
		class_1661 inventory = player.method_31548();
		boolean changed = false;
		for (int index = 0; index < 36 && index < inventory.method_5439(); index++) {
			class_1799 stack = inventory.method_5438(index);
			if (!stack.method_7960() && !GeneratedMod.isStorageItem(stack) && this.storage.matchesSearch(stack) && this.state.contains(stack) && this.state.insert(stack.method_7972())) { stack.method_7939(0); changed = true; }
		}
		if (changed) this.method_7623();
	}

	/**
	 * Clamps the request into 0..pageCount-1, e.g. with 3 pages a request of 5 gives 2 and -1
	 * gives 0.
	 */
	public void setPage(int requestedPage) {
		int maxPage = Math.max(0, this.getPageCount() - 1);
		this.page = Math.max(0, Math.min(requestedPage, maxPage));
		this.syncedPage[0] = this.page;
		this.storage.setPage(this.page);
		this.method_7623();
	}

	public void setSearchQuery(String query) { this.setSearchQuery(query, null); }
	/**
	 * Any new query returns to the first page; only the server syncs, since the client's page
	 * follows property 1.
	 */
	public void setSearchQuery(String query, Set<class_2960> matchingItemIds) {
		this.storage.setSearchQuery(query, matchingItemIds);
		this.page = 0;
		this.storage.setPage(0);
		if (!this.client) this.method_7623();
	}

	/**
	 * Rebuilds the visible-to-logical mapping, then re-clamps the page to the new count; with a
	 * count of 0, min(page, -1) is raised back to page 0 by the outer max.
	 */
	private void refreshView() {
		if (this.state == null) return;
		this.storage.invalidateMapping();
		int pageCount = this.storage.getPageCount();
		this.syncedPageCount[0] = pageCount;
		this.page = Math.max(0, Math.min(this.page, pageCount - 1));
		this.syncedPage[0] = this.page;
		this.storage.setPage(this.page);
	}

	@Override
	public void method_7623() { this.refreshView(); super.method_7623(); }

	@Override
	public void method_7606(int id, int value) {
		super.method_7606(id, value);
		if (id == 0) {
			this.syncedCapacity[0] = value;
			this.storage.setClientCapacity(value);
		}
		if (id == 1) {
			this.page = Math.max(0, value);
			this.storage.setPage(this.page);
		}
		if (id == 2) {
			// At least 1, so the client never shows zero pages.
			this.syncedPageCount[0] = Math.max(1, value);
		}
		if (id == 3) this.mode = Math.max(0, Math.min(MODE_BREWING, value));
		// Ids 4-7 map to furnace values 0-3 in the same order as the server copy fills them.
		if (id >= 4 && id < 8) this.furnaceData[id - 4] = value;
	}
	public int getMode() { return this.mode; } public int getBurnTime() { return this.furnaceData[0]; } public int getFuelTime() { return this.furnaceData[1]; } public int getCookTime() { return this.furnaceData[2]; } public int getCookTimeTotal() { return this.furnaceData[3]; }

	public int getPage() { return this.page; }
	public int getCapacity() { return this.state == null ? this.syncedCapacity[0] : this.state.getCapacity(); }
	/**
	 * The client derives the count from the synced value, and the server asks the storage view
	 * directly.
	 */
	public int getPageCount() { return this.state == null ? Math.max(1, this.syncedPageCount[0]) : this.storage.getPageCount(); }
	public boolean isDimensionStorage() { return this.dimensionStorage; }

	@Override
	public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
		if (slotIndex >= 0 && slotIndex < STORAGE_SLOTS && !this.client) {
			int logicalIndex = this.storage.getLogicalIndex(slotIndex);
			// No logical slot behind this visible slot, so the click is dropped rather than passed
			// on.
			if (logicalIndex < 0) return;
			if (actionType == class_1713.field_7790) {
				class_1735 slot = this.method_7611(slotIndex); class_1799 cursor = this.method_34255();
				if (!cursor.method_7960() && GeneratedMod.isStorageItem(cursor)) return;
				if (!cursor.method_7960() && slot.method_7681()) {
					if (this.state.canCombine(logicalIndex, cursor)) { int amount = button == 1 ? 1 : cursor.method_7947(); this.state.addToSlot(logicalIndex, cursor, amount); cursor.method_7934(amount); this.method_7623(); return; }
					if (this.state.getCount(logicalIndex) > Math.max(1, slot.method_7677().method_7914())) return;
				}
			} else if (actionType != class_1713.field_7794 && this.state.getCount(logicalIndex) > Math.max(1, this.method_7611(slotIndex).method_7677().method_7914())) return;
		}
		super.method_7593(slotIndex, button, actionType, player);
	}

	@Override
	public boolean method_7597(class_1657 player) {
		// With no terminal attached the menu stays usable; otherwise the terminal decides.
		return this.terminal == null || this.terminal.canUse(player);
	}
}
