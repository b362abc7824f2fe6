// Stand-in for Minecraft 1.20.1's BlockEntity (net.minecraft.block.entity.BlockEntity): type, position, state, world and removal flag.
package net.minecraft;

public abstract class class_2586 {
    protected final class_2338 field_11867;
    protected class_1937 field_11863;
    protected boolean field_11865;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) { field_11867 = pos; }

    public class_1937 method_10997() { return field_11863; }
    public void method_31662(class_1937 world) { field_11863 = world; }
    /**
     * Does nothing here; Minecraft marks the chunk dirty once a world is set.
     */
    public void method_5431() {}
    public class_2338 method_11016() { return field_11867; }
    public boolean method_11015() { return field_11865; }
    public void method_11012() { field_11865 = true; }
}
