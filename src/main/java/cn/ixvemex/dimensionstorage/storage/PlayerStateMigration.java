/*
 * Moves a player's saved data from older saved-state ids to the current personal-storage and
 * equipped-backpack ids built from the UUID. migrate first reads a combined legacy record, which
 * may hold storage data, backpack data or both, and copies each part only where the current id has
 * nothing. If storage is still missing, an older storage-only id is tried. Old entries are never
 * removed, and once the new ids hold data, later calls copy nothing.
 */
package cn.ixvemex.dimensionstorage.storage;

import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_26;

final class PlayerStateMigration {
	private static final String LEGACY_CONFLICT_PREFIX = "infinite_dimension_storage_backpack_";
	private static final String LEGACY_STORAGE_PREFIX = "generated_mod_backpack_";
	private static final String PERSONAL_STORAGE_PREFIX = "infinite_dimension_storage_personal_storage_";
	private static final String EQUIPPED_BACKPACK_PREFIX = "infinite_dimension_storage_equipped_backpack_";

	private PlayerStateMigration() {
	}

	static String personalStorageId(UUID playerId) {
		return PERSONAL_STORAGE_PREFIX + playerId;
	}

	static String equippedBackpackId(UUID playerId) {
		return EQUIPPED_BACKPACK_PREFIX + playerId;
	}

	static void migrate(class_26 manager, UUID playerId) {
		String storageId = personalStorageId(playerId);
		String backpackId = equippedBackpackId(playerId);
		// A null result from each lookup is what the checks below treat as "nothing stored under
		// this id".
		StorageState currentStorage = manager.method_20786(StorageState::fromNbt, storageId);
		BackpackState currentBackpack = manager.method_20786(BackpackState::fromNbt, backpackId);
		LegacyPlayerState legacy =
			manager.method_20786(LegacyPlayerState::fromNbt, LEGACY_CONFLICT_PREFIX + playerId);
		boolean storageMigrated = false;

		if (currentStorage == null && legacy != null && legacy.hasStorageData()) {
			// The same legacy compound is parsed once as storage here and once as a backpack
			// below.
			StorageState migratedStorage = StorageState.fromNbt(legacy.data());
			migratedStorage.method_80();
			manager.method_123(storageId, migratedStorage);
			storageMigrated = true;
		}
		if (currentBackpack == null && legacy != null && legacy.hasBackpackData()) {
			BackpackState migratedBackpack = BackpackState.fromNbt(legacy.data());
			migratedBackpack.method_80();
			manager.method_123(backpackId, migratedBackpack);
		}

		// storageMigrated lets the combined legacy record win, so the older storage-only id cannot
		// replace data just copied from it.
		if (currentStorage == null && !storageMigrated) {
			StorageState oldStorage =
				manager.method_20786(StorageState::fromNbt, LEGACY_STORAGE_PREFIX + playerId);
			if (oldStorage != null) {
				oldStorage.method_80();
				manager.method_123(storageId, oldStorage);
			}
		}
	}

	/**
	 * Holds the raw compound of the combined legacy record, and method_75 hands it to method_10543
	 * on the target tag.
	 */
	private static final class LegacyPlayerState extends class_18 {
		private final class_2487 data;

		private LegacyPlayerState(class_2487 data) {
			this.data = data;
		}

		static LegacyPlayerState fromNbt(class_2487 nbt) {
			return new LegacyPlayerState(nbt.method_10553());
		}

		class_2487 data() {
			return data.method_10553();
		}

		boolean hasStorageData() {
			// The presence of either key counts as storage data.
			return data.method_10545("Items") || data.method_10545("Capacity");
		}

		boolean hasBackpackData() {
			return data.method_10545("Stack");
		}

		@Override
		public class_2487 method_75(class_2487 nbt) {
			return nbt.method_10543(data);
		}
	}
}
