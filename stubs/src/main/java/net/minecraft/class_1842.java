// Stand-in for Minecraft 1.20.1's Potion (net.minecraft.potion.Potion): a potion kind, looked up by id in Registries.POTION.
package net.minecraft;

public class class_1842 {
    /**
     * An unknown id gives null here, while Minecraft gives the empty potion.
     */
    public static class_1842 method_8048(String id) { return class_7923.field_41179.method_10223(new class_2960(id)); }
}
