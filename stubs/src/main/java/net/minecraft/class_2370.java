// Stand-in for Minecraft 1.20.1's SimpleRegistry (net.minecraft.registry.SimpleRegistry): entries kept in registration order.
package net.minecraft;

import java.util.*;

public class class_2370<T> implements class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public void add(class_2960 id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry");
        if (ids.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        byId.put(id, value);
        ids.put(value, id);
    }

    @Override public class_2960 method_10221(T value) { return ids.get(value); }
    /**
     * An unknown id gives null, unlike Minecraft's defaulted registries such as items and potions,
     * which give their default entry.
     */
    @Override public T method_10223(class_2960 id) { return id == null ? null : byId.get(id); }
    @Override public boolean method_10250(class_2960 id) { return byId.containsKey(id); }
    @Override public Iterator<T> iterator() { return java.util.Collections.unmodifiableCollection(byId.values()).iterator(); }
}
