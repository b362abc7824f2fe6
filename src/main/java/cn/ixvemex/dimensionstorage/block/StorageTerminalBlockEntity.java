package cn.ixvemex.dimensionstorage.block;

import cn.ixvemex.dimensionstorage.GeneratedMod;
import cn.ixvemex.dimensionstorage.screen.StorageScreenHandler;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class StorageTerminalBlockEntity extends class_2586 {
	/**
	 * Both ids are looked up in the sound registry when played. An id the registry lacks plays
	 * nothing.
	 */
	private static final class_2960 OPEN_SOUND = new class_2960("minecraft", "block.barrel.open");
	private static final class_2960 CLOSE_SOUND = new class_2960("minecraft", "block.barrel.close");

	public StorageTerminalBlockEntity(class_2338 pos, class_2680 state) {
		super(GeneratedMod.STORAGE_TERMINAL_BLOCK_ENTITY, pos, state);
	}

	/** Vanilla container rule: false once the block is gone or the player is over 8 blocks away. */
	public boolean canUse(class_1657 player) {
		return class_1263.method_49105(this, player);
	}

	/** Called as a player's terminal screen opens; the first viewer hears it open. */
	public void onOpen(class_1657 player) {
		// Spectators neither hear the sound nor count as viewers. Other viewers are counted
		// without this player, so only the first to open hears it.
		if (!player.method_7325() && countOtherViewers(player) == 0) {
			playSound(player, OPEN_SOUND);
		}
	}

	/** Called as a player's terminal screen closes; the last viewer hears it close. */
	public void onClose(class_1657 player) {
		if (!player.method_7325() && countOtherViewers(player) == 0) {
			playSound(player, CLOSE_SOUND);
		}
	}

	/**
	 * Counts non-spectator players, other than this one, whose open handler uses this terminal.
	 * With no server it returns 0, so the sound then always plays.
	 */
	private int countOtherViewers(class_1657 player) {
		if (player.method_5682() == null) {
			return 0;
		}
		int viewers = 0;
		for (class_3222 other : player.method_5682().method_3760().method_14571()) {
			if (other != player && !other.method_7325()
				&& other.field_7512 instanceof StorageScreenHandler handler && handler.isUsingTerminal(this)) {
				viewers++;
			}
		}
		return viewers;
	}

	private static void playSound(class_1657 player, class_2960 soundId) {
		class_3414 sound = class_7923.field_41172.method_10223(soundId);
		if (sound != null) {
			// The pitch is random, from 0.9 up to just under 1.0.
			player.method_5783(sound, 0.5F, player.method_37908().field_9229.method_43057() * 0.1F + 0.9F);
		}
	}
}
