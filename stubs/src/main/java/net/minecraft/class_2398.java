// Stand-in for Minecraft 1.20.1's ParticleTypes (net.minecraft.particle.ParticleTypes): the particle types the mod spawns.
package net.minecraft;

public class class_2398 {
    /**
     * Only these two particle types are registered in this stub.
     */
    public static final class_2396<class_2390> field_11212 = class_2378.method_10226(class_7923.field_41180, "dust", new class_2396<class_2390>() {});
    public static final class_2400 field_29642 = method_10303("electric_spark", true);

    private static class_2400 method_10303(String name, boolean alwaysShow) {
        return class_2378.method_10226(class_7923.field_41180, name, new class_2400(alwaysShow));
    }
}
