// Stand-in for Minecraft 1.20.1's Stat (net.minecraft.stat.Stat): one statistic, e.g. "picked up" of one item.
package net.minecraft;

public class class_3445<T> {
    private final class_3448<T> field_15321;
    private final T field_15320;

    class_3445(class_3448<T> type, T value) {
        this.field_15321 = type;
        this.field_15320 = value;
    }
}
