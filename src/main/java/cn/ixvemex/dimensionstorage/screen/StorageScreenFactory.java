/*
 * Supplies the title, the opening data and the menu for a storage screen over one StorageState.
 * writeScreenOpeningData writes the dimension flag, the capacity, five settings from the opening
 * player's personal state and the stored experience. The reading side must read them in exactly
 * this order and with matching encodings. createMenu builds a StorageScreenHandler over the same
 * state and attaches the terminal when one was given.
 */
package cn.ixvemex.dimensionstorage.screen;

import cn.ixvemex.dimensionstorage.block.StorageTerminalBlockEntity;
import cn.ixvemex.dimensionstorage.storage.StorageState;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class StorageScreenFactory implements ExtendedScreenHandlerFactory {
	private final StorageState state;
	private final class_2561 title;
	private final boolean dimensionStorage;
	/**
	 * Null when the three-argument constructor is used, and then createMenu attaches no terminal.
	 */
	private final StorageTerminalBlockEntity terminal;

	public StorageScreenFactory(StorageState state, class_2561 title, boolean dimensionStorage) {
		this(state, title, dimensionStorage, null);
	}

	public StorageScreenFactory(
		StorageState state,
		class_2561 title,
		boolean dimensionStorage,
		StorageTerminalBlockEntity terminal
	) {
		this.state = state;
		this.title = title;
		this.dimensionStorage = dimensionStorage;
		this.terminal = terminal;
	}

	@Override
	public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
		buf.writeBoolean(dimensionStorage);
		// Capacity and stored experience come from the shown state, which may be a shared one,
		// while the five flags always come from the player's own personal state.
		buf.method_10804(state.getCapacity());
		StorageState personal = StorageState.getPlayer(player.method_51469(), player.method_5667());
		buf.writeBoolean(personal.isAutoPickupItems());
		buf.writeBoolean(personal.isAutoPickupXp());
		buf.writeBoolean(personal.isSharedPickupItems());
		buf.writeBoolean(personal.isSharedPickupXp());
		buf.writeBoolean(personal.isAutoFeed());
		// Experience is written with method_10791 rather than method_10804, so the reader must use
		// the matching read for this field.
		buf.method_10791(state.getStoredXp());
	}

	@Override
	public class_2561 method_5476() {
		return title;
	}

	@Override
	public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
		StorageScreenHandler handler = new StorageScreenHandler(syncId, inventory, state, dimensionStorage);
		if (terminal != null) {
			handler.attachTerminal(terminal, player);
		}
		return handler;
	}
}
