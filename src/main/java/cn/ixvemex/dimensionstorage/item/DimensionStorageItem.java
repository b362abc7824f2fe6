/*
 * Opens the shared storage on the server when used, and every stack of this item shows the
 * enchantment glint.
 */
package cn.ixvemex.dimensionstorage.item;

import cn.ixvemex.dimensionstorage.GeneratedMod;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

public final class DimensionStorageItem extends class_1792 {
	public DimensionStorageItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		if (!world.field_9236) {
			GeneratedMod.openShared(user);
		}
		// The held stack comes back unchanged; the world's client flag makes the result success on
		// the client and consume on the server.
		return class_1271.method_29237(stack, world.field_9236);
	}

	@Override
	public boolean method_7886(class_1799 stack) {
		return true;
	}
}
