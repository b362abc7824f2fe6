// Stand-in for Minecraft 1.20.1's Window (net.minecraft.client.util.Window): a fixed handle and a 427x240 scaled GUI.
package net.minecraft;

public final class class_1041 {
    public long method_4490() { return 1L; }
    public int method_4486() { return 427; }
    public int method_4502() { return 240; }
}
