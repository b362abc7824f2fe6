// Stand-in for Minecraft 1.20.1's Stats (net.minecraft.stat.Stats): the stat types the mod increases.
package net.minecraft;

public class class_3468 {
    public static final class_3448<class_1792> field_15392 = new class_3448<>(class_7923.field_41178);
}
