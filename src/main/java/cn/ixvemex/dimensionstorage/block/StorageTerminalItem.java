/*
 * Gives the terminal block an item form, passing the block and settings straight to its
 * superclass.
 */
package cn.ixvemex.dimensionstorage.block;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;

public final class StorageTerminalItem extends class_1747 {
	public StorageTerminalItem(class_2248 block, class_1792.class_1793 settings) {
		super(block, settings);
	}
}
