// Stand-in for Minecraft 1.20.1's Bootstrap (net.minecraft.Bootstrap): loads the vanilla items, potions, sounds, particles and stats once.
package net.minecraft;

public class class_2966 {
    private static boolean field_13357;

    public static synchronized void method_12851() {
        if (field_13357) return;
        field_13357 = true;
        Object[] loaded = {class_1799.field_8037, class_1802.field_8469, class_1847.field_8984, class_3417.field_14581,
            class_2398.field_11212, class_3468.field_15392};
    }
}
