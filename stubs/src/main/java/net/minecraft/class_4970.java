// Stand-in for Minecraft 1.20.1's AbstractBlock (net.minecraft.block.AbstractBlock): block settings and the per-state behaviour defaults.
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 field_23155;

    public class_4970(class_2251 settings) {
        this.field_23155 = settings;
    }

    public abstract class_1792 method_8389();

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    public boolean method_9498(class_2680 state) { return false; }

    public int method_9572(class_2680 state, class_1937 world, class_2338 pos) { return 0; }

    public static class class_2251 {
        float field_10669;
        float field_10660;
        boolean field_25185;
        ToIntFunction<class_2680> field_10663 = state -> 0;
        boolean field_20721 = true;
        class_3619 field_43395 = class_3619.field_15974;
        class_2498 field_10665;

        protected class_2251() {
        }

        public class_2251 method_9629(float hardness, float resistance) {
            field_10669 = hardness;
            field_10660 = Math.max(0.0F, resistance);
            return this;
        }

        public class_2251 method_29292() {
            field_25185 = true;
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            field_10663 = luminance;
            return this;
        }

        public class_2251 method_22488() {
            field_20721 = false;
            return this;
        }

        public class_2251 method_50012(class_3619 pistonBehavior) {
            field_43395 = pistonBehavior;
            return this;
        }

        public class_2251 method_9626(class_2498 soundGroup) {
            field_10665 = soundGroup;
            return this;
        }
    }

    public abstract static class class_4971 {
        private final class_2248 block;

        protected class_4971(class_2248 block) {
            this.block = block;
        }

        public class_2248 method_26204() { return block; }

        public class_1269 method_26174(class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
            return block.method_9534((class_2680) this, world, hit.method_17777(), player, hand, hit);
        }

        public boolean method_26221() { return block.method_9498((class_2680) this); }

        public int method_26176(class_1937 world, class_2338 pos) { return block.method_9572((class_2680) this, world, pos); }

        public class_2464 method_26217() { return block.method_9604((class_2680) this); }
    }
}
