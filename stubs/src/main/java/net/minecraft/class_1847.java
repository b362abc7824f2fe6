// Stand-in for Minecraft 1.20.1's Potions (net.minecraft.potion.Potions): registers empty, water, the base potions and the 37 brewable ones.
package net.minecraft;

public class class_1847 {
    public static final class_1842 field_8984 = register("empty");

    static {
        for (String id : ("water mundane thick awkward night_vision long_night_vision invisibility long_invisibility"
                + " leaping long_leaping strong_leaping fire_resistance long_fire_resistance swiftness long_swiftness"
                + " strong_swiftness slowness long_slowness strong_slowness turtle_master long_turtle_master"
                + " strong_turtle_master water_breathing long_water_breathing healing strong_healing harming strong_harming"
                + " poison long_poison strong_poison regeneration long_regeneration strong_regeneration strength"
                + " long_strength strong_strength weakness long_weakness slow_falling long_slow_falling").split(" ")) {
            register(id);
        }
    }

    /**
     * Each potion is registered with no status effects, unlike Minecraft, where most potions carry
     * effect instances.
     */
    private static class_1842 register(String id) { return class_2378.method_10230(class_7923.field_41179, new class_2960("minecraft", id), new class_1842()); }
}
