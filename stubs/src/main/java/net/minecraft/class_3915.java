// Stand-in for Minecraft 1.20.1's Property (net.minecraft.screen.Property): one int a screen handler syncs.
package net.minecraft;

public abstract class class_3915 {
    public abstract int method_17407();
    public abstract void method_17404(int value);

    public static class_3915 method_17406(int[] array, int index) {
        return new class_3915() {
            @Override public int method_17407() { return array[index]; }
            @Override public void method_17404(int value) { array[index] = value; }
        };
    }
}
