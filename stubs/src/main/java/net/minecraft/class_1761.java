// Stand-in for Minecraft 1.20.1's ItemGroup (net.minecraft.item.ItemGroup): a creative tab with a name, an icon and its entries.
package net.minecraft;

import java.util.*;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 displayName;
    private final class_7914 entryCollector;

    private class_1761(class_2561 displayName, class_7914 entryCollector) {
        this.displayName = displayName;
        this.entryCollector = entryCollector;
    }

    public class_2561 method_7737() { return displayName; }

    /**
     * Calls the collector anew with a null context each time; Minecraft returns stacks cached by
     * its entries update.
     */
    public Collection<class_1799> method_47313() {
        List<class_1799> stacks = new ArrayList<>();
        entryCollector.accept(null, item -> stacks.add(new class_1799(item)));
        return stacks;
    }

    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private class_7914 entryCollector = (context, entries) -> { };
        public class_7913() {}

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        /**
         * The icon is dropped, unlike Minecraft.
         */
        public class_7913 method_47320(Supplier<class_1799> iconSupplier) { return this; }

        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        public class_1761 method_47324() { return new class_1761(displayName, entryCollector); }
    }

    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    public static final class class_8128 {
        private class_8128() {}
    }
}
