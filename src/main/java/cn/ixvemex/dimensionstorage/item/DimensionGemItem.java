/*
 * Defines an item that plays a sound when used and spawns dust particles whose colour cycles every
 * 120 steps. The dust appears only when world.field_9236 is set, around a player holding the
 * stack, and now and then around a class_1542 entity carrying it.
 */
package cn.ixvemex.dimensionstorage.item;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_3417;

import org.joml.Vector3f;

public final class DimensionGemItem extends class_1792 {
	public DimensionGemItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		// The sound plays only when field_9236 is false, and the returned result passes field_9236
		// along with the held stack.
		if (!world.field_9236) {
			user.method_5783(class_3417.field_26980, 1.0F, 1.4F);
		}
		return class_1271.method_29237(stack, world.field_9236);
	}

	@Override
	public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
		// The check that the stack is in the method_6079 slot compares object identity, not stack
		// contents.
		if (world.field_9236 && entity instanceof class_1657 player && (selected || player.method_6079() == stack)) {
			spawnRainbowDust(world, entity);
		}
		// Dust for a class_1542 entity appears only when method_43048(6) returns 0.
		if (world.field_9236 && entity instanceof class_1542 && world.field_9229.method_43048(6) == 0) {
			spawnRainbowDust(world, entity);
		}
	}

	private static void spawnRainbowDust(class_1937 world, class_1297 entity) {
		// hue runs from 0 up to 119/120 as method_8510 advances. The three sine waves are offset
		// by 2.094 and 4.188 radians, so the channels peak at different times: at hue 0, red is
		// 0.5, green about 0.93 and blue about 0.07.
		float hue = (world.method_8510() % 120L) / 120.0F;
		float red = 0.5F + 0.5F * (float) Math.sin(hue * Math.PI * 2.0);
		float green = 0.5F + 0.5F * (float) Math.sin(hue * Math.PI * 2.0 + 2.094F);
		float blue = 0.5F + 0.5F * (float) Math.sin(hue * Math.PI * 2.0 + 4.188F);
		// Each coordinate gets a random offset scaled by 0.35, and the second coordinate is first
		// raised by 0.7, with a velocity of 0.01 on that coordinate only.
		world.method_8406(
			new class_2390(new Vector3f(red, green, blue), 0.65F),
			entity.method_23317() + (world.field_9229.method_43058() - 0.5) * 0.35,
			entity.method_23318() + 0.7 + world.field_9229.method_43058() * 0.35,
			entity.method_23321() + (world.field_9229.method_43058() - 0.5) * 0.35,
			0.0,
			0.01,
			0.0
		);
	}

	@Override
	public boolean method_7886(class_1799 stack) {
		return true;
	}
}
