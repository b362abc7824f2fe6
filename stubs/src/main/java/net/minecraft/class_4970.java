// Stand-in for Minecraft 1.20.1's AbstractBlock (net.minecraft.block.AbstractBlock): block settings and the per-state behaviour defaults.
package net.minecraft;

public abstract class class_4970 {
    /**
     * The settings are ignored, unlike Minecraft, which keeps them for the block's properties.
     */
    public class_4970(class_2251 settings) {}
    public abstract class_1792 method_8389();
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) { return class_1269.field_5811; }
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    public boolean method_9498(class_2680 state) { return false; }
    public int method_9572(class_2680 state, class_1937 world, class_2338 pos) { return 0; }

    public static class class_2251 {
        protected class_2251() {}
    }

    public abstract static class class_4971 {
        private final class_2248 block;
        protected class_4971(class_2248 block) { this.block = block; }
        public class_2248 method_26204() { return block; }
    }
}
