/*
 * Saves one item stack per player under the key Stack, registered under the equipped-backpack id
 * built by PlayerStateMigration. get runs the migration before loading, so data under older ids is
 * moved in first. An empty stack writes no key, and a missing key reads back as empty.
 */
package cn.ixvemex.dimensionstorage.storage;

import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_3218;

public final class BackpackState extends class_18 {
	private static final String STACK_KEY = "Stack";

	private class_1799 stack = class_1799.field_8037;

	public BackpackState() {
	}

	public static BackpackState get(class_3218 world, UUID playerId) {
		// The manager is reached through method_8503().method_30002(), so any world passed in
		// leads to the same manager and the same state.
		class_26 manager = world.method_8503().method_30002().method_17983();
		PlayerStateMigration.migrate(manager, playerId);
		return manager.method_17924(
			BackpackState::fromNbt,
			BackpackState::new,
			PlayerStateMigration.equippedBackpackId(playerId)
		);
	}

	static BackpackState fromNbt(class_2487 nbt) {
		BackpackState state = new BackpackState();
		// Tag type 10 is a compound, and a Stack entry of any other type is ignored, leaving the
		// stack empty.
		if (nbt.method_10573(STACK_KEY, 10)) {
			state.stack = class_1799.method_7915(nbt.method_10562(STACK_KEY));
		}
		return state;
	}

	public class_1799 getStack() {
		return stack;
	}

	public void setStack(class_1799 stack) {
		// Any empty stack is stored as the shared field_8037, and method_80 is called after every
		// set.
		this.stack = stack.method_7960() ? class_1799.field_8037 : stack.method_7972();
		method_80();
	}

	@Override
	public class_2487 method_75(class_2487 nbt) {
		if (!stack.method_7960()) {
			nbt.method_10566(STACK_KEY, stack.method_7953(new class_2487()));
		}
		return nbt;
	}
}
