/*
 * Places a block that opens the shared storage screen when used on the server and feeds the shared
 * storage's comparator value to comparators. The block creates a StorageTerminalBlockEntity at its
 * position. Using the block looks that entity up and hands it to StorageScreenFactory together
 * with the shared StorageState, so the open screen stays tied to this particular terminal.
 */
package cn.ixvemex.dimensionstorage.block;

import cn.ixvemex.dimensionstorage.screen.StorageScreenFactory;
import cn.ixvemex.dimensionstorage.storage.StorageState;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/** The Storage Terminal: a placed window onto the shared storage. */
public final class StorageTerminalBlock extends class_2237 {
	public StorageTerminalBlock(class_4970.class_2251 settings) {
		super(settings);
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new StorageTerminalBlockEntity(pos, state);
	}

	@Override
	public class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Override
	public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		// The client reports success at once and opens nothing; only the server holds the
		// StorageState that the screen needs.
		if (world.field_9236) {
			return class_1269.field_5812;
		}
		// If the entity at pos is missing or of another type, no screen opens, but the use is
		// still consumed.
		if (world.method_8321(pos) instanceof StorageTerminalBlockEntity terminal) {
			player.method_17355(new StorageScreenFactory(StorageState.getShared((class_3218) world), method_9518(), true, terminal));
		}
		return class_1269.field_21466;
	}

	@Override
	public boolean method_9498(class_2680 state) {
		return true;
	}

	@Override
	public int method_9572(class_2680 state, class_1937 world, class_2338 pos) {
		// Comparators read the shared storage's own output value; a world that is not a server
		// world always gives 0.
		return world instanceof class_3218 serverWorld ? StorageState.getShared(serverWorld).getComparatorOutput() : 0;
	}
}
