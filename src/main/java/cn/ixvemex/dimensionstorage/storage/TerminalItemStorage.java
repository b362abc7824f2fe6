/*
 * Exposes a terminal's indexed item records, held in a shared StorageState, as a Fabric transfer
 * Storage of item variants. Insert and extract walk the records in index order and delegate to
 * Slot views created lazily, one per index, which write counts and templates back into the state.
 * Each Slot is a snapshot participant, so changes made inside a transaction are undone by
 * restoring that slot from the state's snapshot.
 */
package cn.ixvemex.dimensionstorage.storage;

import cn.ixvemex.dimensionstorage.GeneratedMod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StoragePreconditions;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.class_1799;

public final class TerminalItemStorage implements Storage<ItemVariant> {
	private final StorageState state;
	/**
	 * Slot views are cached by index on first use and never removed, so repeated calls for an
	 * index return the same view.
	 */
	private final Map<Integer, Slot> slots = new HashMap<>();

	TerminalItemStorage(StorageState state) {
		this.state = state;
	}

	private Slot slot(int index) {
		return slots.computeIfAbsent(index, k -> new Slot(k));
	}

	@Override
	public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
		StoragePreconditions.notBlankNotNegative(resource, maxAmount);
		// Items accepted by GeneratedMod.isStorageItem are refused outright.
		if (maxAmount == 0 || GeneratedMod.isStorageItem(resource.toStack())) return 0;

		long inserted = 0;
		int firstEmpty = -1;
		int size = state.getStoredSize();
		// The first pass tops up matching non-empty records and remembers the lowest empty index,
		// stopping once maxAmount is reached.
		for (int i = 0; i < size && inserted < maxAmount; i++) {
			if (state.getCount(i) == 0) {
				if (firstEmpty < 0) firstEmpty = i;
			} else if (resource.matches(state.getAutomationTemplate(i))) {
				inserted += slot(i).insert(resource, maxAmount - inserted, transaction);
			}
		}
		if (inserted == maxAmount) return inserted;
		// With no empty record below the stored size, the index just past the end is used: size 3
		// with capacity 5 opens index 3. At most one new record is opened per call.
		if (firstEmpty < 0) firstEmpty = size;
		if (firstEmpty < state.getCapacity()) {
			inserted += slot(firstEmpty).insert(resource, maxAmount - inserted, transaction);
		}
		return inserted;
	}

	@Override
	public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
		StoragePreconditions.notBlankNotNegative(resource, maxAmount);
		long extracted = 0;
		int size = state.getStoredSize();
		for (int i = 0; i < size && extracted < maxAmount; i++) {
			if (resource.matches(state.getAutomationTemplate(i))) {
				extracted += slot(i).extract(resource, maxAmount - extracted, transaction);
			}
		}
		return extracted;
	}

	@Override
	public Iterator<StorageView<ItemVariant>> iterator() {
		// Size is read once, so records added after the iterator is created are not visited.
		int size = state.getStoredSize();
		return new Iterator<>() {
			private int index;

			@Override
			public boolean hasNext() {
				return index < size;
			}

			@Override
			public StorageView<ItemVariant> next() {
				if (!hasNext()) throw new NoSuchElementException();
				return slot(index++);
			}
		};
	}

	public long getVersion() {
		return state.getItemsVersion();
	}

	private final class Slot extends SnapshotParticipant<class_1799> implements StorageView<ItemVariant> {
		private final int index;

		private Slot(int index) {
			this.index = index;
		}

		private long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
			long count = getAmount();
			// A non-empty slot takes only an equal variant, while an empty slot takes any.
			if (count > 0 && !resource.equals(getResource())) return 0;
			// Caps the addition so the count cannot overflow: a count of Long.MAX_VALUE - 5 with
			// maxAmount 10 accepts 5.
			long accepted = Math.min(maxAmount, Long.MAX_VALUE - count);
			if (accepted <= 0) return 0;
			// The snapshot must be taken before state.set so that a rollback restores the earlier
			// contents.
			updateSnapshots(transaction);
			state.set(index, resource.toStack(), count + accepted);
			return accepted;
		}

		@Override
		public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
			StoragePreconditions.notBlankNotNegative(resource, maxAmount);
			if (maxAmount == 0 || !resource.equals(getResource())) return 0;
			long removed = Math.min(maxAmount, getAmount());
			if (removed <= 0) return 0;
			updateSnapshots(transaction);
			// Keeps the template and lowers only the count, so a slot emptied to zero reports
			// blank.
			state.set(index, state.getAutomationTemplate(index), getAmount() - removed);
			return removed;
		}

		@Override
		public boolean isResourceBlank() {
			return getAmount() == 0;
		}

		@Override
		public ItemVariant getResource() {
			return ItemVariant.of(state.getAutomationTemplate(index));
		}

		@Override
		public long getAmount() {
			return state.getCount(index);
		}

		@Override
		public long getCapacity() {
			return Long.MAX_VALUE;
		}

		@Override
		protected class_1799 createSnapshot() {
			return state.snapshotAutomationSlot(index);
		}

		@Override
		protected void readSnapshot(class_1799 snapshot) {
			state.restoreAutomationSlot(index, snapshot);
		}
	}
}
