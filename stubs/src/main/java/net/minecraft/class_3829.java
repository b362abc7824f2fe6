// Stand-in for Minecraft 1.20.1's Clearable (net.minecraft.util.Clearable): something that can be emptied.
package net.minecraft;

public interface class_3829 {
    void method_5448();
}
