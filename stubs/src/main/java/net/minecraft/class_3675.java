// Stand-in for Minecraft 1.20.1's InputUtil (net.minecraft.client.util.InputUtil): keys held down, set by the launcher or tests.
package net.minecraft;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class class_3675 {
    private static final Set<Integer> DOWN = ConcurrentHashMap.newKeySet();
    /**
     * The window is ignored; keys come from setKeyDown, not GLFW.
     */
    public static boolean method_15987(long window, int key) { return DOWN.contains(key); }

    public static void setKeyDown(int key, boolean down) {
        if (down) {
            DOWN.add(key);
        } else {
            DOWN.remove(key);
        }
    }
}
