/*
 * Spawns a class_2398.field_29642 particle 0.8 above the holder, but only when world.field_9236 is
 * set, the stack is selected, and method_43048(8) returns 0.
 */
package cn.ixvemex.dimensionstorage.item;

import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;

public final class ExpansionGemItem extends class_1792 {
	public ExpansionGemItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
		if (world.field_9236 && selected && world.field_9229.method_43048(8) == 0) {
			world.method_8406(
				class_2398.field_29642,
				entity.method_23317(),
				entity.method_23318() + 0.8,
				entity.method_23321(),
				0.0,
				0.02,
				0.0
			);
		}
	}
}
