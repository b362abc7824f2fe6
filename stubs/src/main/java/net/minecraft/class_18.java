// Stand-in for Minecraft 1.20.1's PersistentState (net.minecraft.world.PersistentState): world data saved as {data, DataVersion} when dirty.
package net.minecraft;

import java.io.File;

public abstract class class_18 {
    private boolean dirty;
    public abstract class_2487 method_75(class_2487 nbt);
    public void method_80() { method_78(true); }
    public void method_78(boolean dirty) { this.dirty = dirty; }
    public boolean method_79() { return dirty; }

    public void method_17919(File file) {
        if (!method_79()) return;
        class_2487 root = new class_2487();
        root.method_10566("data", method_75(new class_2487()));
        root.method_10569("DataVersion", 3465);
        try {
            class_2507.method_10630(root, file);
        } catch (Exception e) {
            // A failed write only prints to standard error, unlike Minecraft, which logs it; the
            // state is still marked clean either way.
            System.err.println("Could not save data " + file + ": " + e);
        }
        method_78(false);
    }
}
