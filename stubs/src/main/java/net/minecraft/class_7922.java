// Stand-in for Minecraft 1.20.1's DefaultedRegistry (net.minecraft.registry.DefaultedRegistry): a registry that falls back to a default entry.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
    class_2960 method_10137();
}
