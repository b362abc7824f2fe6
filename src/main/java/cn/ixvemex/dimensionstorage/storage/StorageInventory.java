/*
 * Shows a StorageState of any size as one 54-slot page, mapping each visible slot to a logical
 * storage index. Without a search, page n shows indices from n*54. With a search, it shows the
 * n-th group of 54 matching non-empty entries, and the last result page is padded with empty
 * storage slots. The mapping is cached in visibleLogicalIndices and rebuilt only when mappingDirty
 * is set. With a null state, the inventory keeps its own stacks in clientStacks and maps slots by
 * arithmetic against clientCapacity.
 */
package cn.ixvemex.dimensionstorage.storage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class StorageInventory implements class_1263 {
	private static final int PAGE_SIZE = 54;

	private final StorageState state;
	private final class_2371<class_1799> clientStacks = class_2371.method_10213(PAGE_SIZE, class_1799.field_8037);
	/**
	 * -1 marks a slot with no backing index; such a slot reads as empty and ignores writes.
	 */
	private final int[] visibleLogicalIndices = new int[PAGE_SIZE];
	private int clientCapacity = PAGE_SIZE;
	private int page;
	private String searchQuery = "";
	private Set<class_2960> matchingItemIds = new HashSet<>();
	/**
	 * When true, matching checks the item's id against matchingItemIds; when false, it tests the
	 * lowercase name text.
	 */
	private boolean useMatchingItemIds;
	private int filteredItemCount;
	/**
	 * Starts true so the first read builds the mapping. Changes made to the state directly, not
	 * through this inventory, go unnoticed until invalidateMapping is called.
	 */
	private boolean mappingDirty = true;

	public StorageInventory(StorageState state) {
		this.state = state;
		Arrays.fill(visibleLogicalIndices, -1);
	}

	public void setClientCapacity(int capacity) {
		this.clientCapacity = Math.max(1, capacity);
		this.mappingDirty = true;
	}

	public void setPage(int page) {
		// Negative pages clamp to 0, while pages past the end are kept and simply map to no slots.
		this.page = Math.max(0, page);
		this.mappingDirty = true;
	}

	public void setSearchQuery(String query) {
		setSearchQuery(query, null);
	}

	public void setSearchQuery(String query, Set<class_2960> itemIds) {
		// Because the query is trimmed and lowercased, " Dirt " and "dirt" count as the same
		// search and cause no rebuild.
		String normalized = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
		Set<class_2960> normalizedIds = itemIds == null ? Set.of() : new HashSet<>(itemIds);
		boolean newUseMatchingItemIds = itemIds != null && !normalized.isEmpty();
		// Repeating the same query, ids and mode keeps the cached mapping.
		if (!this.searchQuery.equals(normalized)
			|| !this.matchingItemIds.equals(normalizedIds)
			|| this.useMatchingItemIds != newUseMatchingItemIds) {
			this.searchQuery = normalized;
			this.matchingItemIds = normalizedIds;
			this.useMatchingItemIds = newUseMatchingItemIds;
			this.mappingDirty = true;
			if (this.state == null) {
				for (int slot = 0; slot < this.clientStacks.size(); slot++) {
					this.clientStacks.set(slot, class_1799.field_8037);
				}
			}
		}
	}

	public String getSearchQuery() {
		return searchQuery;
	}

	public int getFilteredItemCount() {
		if (state == null) {
			return clientCapacity;
		}
		rebuildMapping();
		// An empty query counts every storage slot, empty ones included, while a search counts
		// matches only, so padding slots add no pages.
		return searchQuery.isEmpty() ? state.getCapacity() : filteredItemCount;
	}

	public int getPageCount() {
		int itemCount = getFilteredItemCount();
		// This is ceiling division with a floor of 1: 0 items give 1 page, 54 give 1, and 55 give
		// 2.
		return Math.max(1, (itemCount + PAGE_SIZE - 1) / PAGE_SIZE);
	}

	public void invalidateMapping() {
		mappingDirty = true;
	}

	public int getLogicalIndex(int slot) {
		if (slot < 0 || slot >= method_5439()) {
			return -1;
		}
		if (state == null) {
			// This path ignores the search, so page 2, slot 3 gives 111.
			return page * PAGE_SIZE + slot;
		}
		rebuildMapping();
		return visibleLogicalIndices[slot];
	}

	public boolean isSlotEnabled(int slot) {
		if (slot < 0 || slot >= method_5439()) {
			return false;
		}
		if (state == null) {
			// With capacity 60, page 1 enables only slots 0 to 5.
			return page * PAGE_SIZE + slot < clientCapacity;
		}
		return getLogicalIndex(slot) >= 0;
	}

	private void rebuildMapping() {
		if (!mappingDirty || state == null) {
			return;
		}
		Arrays.fill(visibleLogicalIndices, -1);
		// With capacity 100, page 1 maps slots 0 to 45 to indices 54 to 99 and leaves slots 46 to
		// 53 at -1.
		if (searchQuery.isEmpty()) {
			int first = page * PAGE_SIZE;
			for (int slot = 0; slot < method_5439(); slot++) {
				int logicalIndex = first + slot;
				if (logicalIndex < state.getCapacity()) {
					visibleLogicalIndices[slot] = logicalIndex;
				}
			}
			filteredItemCount = state.getCapacity();
			mappingDirty = false;
			return;
		}

		int matchCount = 0;
		int visibleSlot = 0;
		int firstMatch = page * PAGE_SIZE;
		// The scan continues after the page is full so that matchCount ends as the total, which
		// sets the page count. With 120 matches, page 1 shows matches 54 to 107.
		for (int logicalIndex = 0; logicalIndex < state.getCapacity(); logicalIndex++) {
			class_1799 stack = state.get(logicalIndex);
			if (stack.method_7960() || !matchesSearch(stack)) {
				continue;
			}
			if (matchCount >= firstMatch && visibleSlot < method_5439()) {
				visibleLogicalIndices[visibleSlot++] = logicalIndex;
			}
			matchCount++;
		}

		// Fill the remaining slots of the last result page with empty storage slots
		int lastPage = matchCount == 0 ? 0 : (matchCount - 1) / PAGE_SIZE;
		// With 60 matches lastPage is 1, so page 1 shows 6 matches plus up to 48 empty slots, and
		// page 0 gets no padding. With no matches, page 0 holds only empty slots.
		if (page == lastPage) {
			for (int logicalIndex = 0; logicalIndex < state.getCapacity() && visibleSlot < method_5439(); logicalIndex++) {
				if (state.get(logicalIndex).method_7960()) {
					visibleLogicalIndices[visibleSlot++] = logicalIndex;
				}
			}
		}
		filteredItemCount = matchCount;
		mappingDirty = false;
	}

	public boolean matchesSearch(class_1799 stack) {
		if (searchQuery.isEmpty()) {
			return true;
		}
		if (stack.method_7960()) {
			return false;
		}
		if (useMatchingItemIds) {
			// In id mode the query text is not compared at all.
			return matchingItemIds.contains(class_7923.field_41178.method_10221(stack.method_7909()));
		}
		return stack.method_7964().getString().toLowerCase(Locale.ROOT).contains(searchQuery);
	}

	public int getPage() {
		return page;
	}

	@Override
	public int method_5439() {
		return PAGE_SIZE;
	}

	@Override
	public boolean method_5442() {
		for (int i = 0; i < method_5439(); i++) {
			if (!method_5438(i).method_7960()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public class_1799 method_5438(int slot) {
		if (slot < 0 || slot >= method_5439()) {
			return class_1799.field_8037;
		}
		if (state == null) {
			return clientStacks.get(slot);
		}
		int logicalIndex = getLogicalIndex(slot);
		return logicalIndex < 0 ? class_1799.field_8037 : state.get(logicalIndex);
	}

	@Override
	public class_1799 method_5434(int slot, int amount) {
		if (slot < 0 || slot >= method_5439()) {
			return class_1799.field_8037;
		}
		if (state == null) {
			class_1799 current = clientStacks.get(slot);
			if (current.method_7960()) {
				return class_1799.field_8037;
			}
			class_1799 result = current.method_7971(amount);
			method_5431();
			return result;
		}
		int logicalIndex = getLogicalIndex(slot);
		if (logicalIndex < 0) {
			return class_1799.field_8037;
		}
		class_1799 result = state.take(logicalIndex, amount);
		// A take can empty an entry and change which entries match, so the mapping is marked
		// stale.
		invalidateMapping();
		method_5431();
		return result;
	}

	@Override
	public class_1799 method_5441(int slot) {
		return method_5434(slot, 64);
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		if (slot < 0 || slot >= method_5439()) {
			return;
		}
		if (state == null) {
			clientStacks.set(slot, stack.method_7972());
		} else {
			int logicalIndex = getLogicalIndex(slot);
			if (logicalIndex < 0) {
				return;
			}
			// An empty stack sets the count to 0; otherwise the stack's own count is stored.
			state.set(logicalIndex, stack, stack.method_7960() ? 0L : stack.method_7947());
			invalidateMapping();
		}
		method_5431();
	}

	@Override
	public void method_5431() {
	}

	@Override
	public boolean method_5443(class_1657 player) {
		return true;
	}

	@Override
	public void method_5448() {
		// This goes through method_5447, so with a state only the 54 currently mapped slots are
		// cleared, not the whole storage.
		for (int i = 0; i < method_5439(); i++) {
			method_5447(i, class_1799.field_8037);
		}
	}

	public StorageState getState() {
		return state;
	}
}
