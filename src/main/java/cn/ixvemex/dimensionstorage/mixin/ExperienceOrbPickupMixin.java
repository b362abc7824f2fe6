/*
 * Runs at the start of class_1303's onPlayerCollision. For a class_3222 player it lets
 * GeneratedMod.tryStoreExperiencePickup take the orb, and when that returns true the original
 * method is cancelled and never runs.
 */
package cn.ixvemex.dimensionstorage.mixin;

import cn.ixvemex.dimensionstorage.GeneratedMod;

import net.minecraft.class_1303;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1303.class)
public abstract class ExperienceOrbPickupMixin {
	@Inject(method = "onPlayerCollision", at = @At("HEAD"), cancellable = true)
	private void infiniteDimensionStorage$storeInBackpack(class_1657 player, CallbackInfo callback) {
		// The normal pickup is left untouched when there is no world or method_8608 reports true.
		if (player.method_37908() == null || player.method_37908().method_8608()) {
			return;
		}
		if (player instanceof class_3222 serverPlayer) {
			class_1303 self = (class_1303) (Object) this;
			if (GeneratedMod.tryStoreExperiencePickup(serverPlayer, self)) {
				callback.cancel();
			}
		}
	}
}
