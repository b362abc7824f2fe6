// Stand-in for Minecraft 1.20.1's StatType (net.minecraft.stat.StatType): a family of stats over a registry, one cached stat per value.
package net.minecraft;

import java.util.*;

public class class_3448<T> {
    private final class_2378<T> field_15323;
    private final Map<T, class_3445<T>> field_15324 = new IdentityHashMap<>();
    public class_3448(class_2378<T> registry) { field_15323 = registry; }
    public class_3445<T> method_14956(T key) { return field_15324.computeIfAbsent(key, k -> new class_3445<>(this, k)); }
}
