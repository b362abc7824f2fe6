// Stand-in for Minecraft 1.20.1's SoundEvents (net.minecraft.sound.SoundEvents): the vanilla sounds the mod and host play.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14581 = method_14838("item.armor.equip_leather");
    public static final class_3414 field_26980 = method_14838("block.amethyst_block.chime");

    static { // registered without fields here; look them up in Registries.SOUND_EVENT by id
        for (String id : new String[] {"block.barrel.open", "block.barrel.close", "entity.item.pickup", "entity.experience_orb.pickup"})
            method_14838(id);
    }

    private static class_3414 method_14838(String id) {
        return class_2378.method_10226(class_7923.field_41172, id, class_3414.method_47908(new class_2960(id)));
    }
}
