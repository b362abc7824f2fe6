// Stand-in for Minecraft 1.20.1's Registries (net.minecraft.registry.Registries): the static registries the mod and host use.
package net.minecraft;

public class class_7923 {
    public static final class_7922<class_2248> field_41175 = new Defaulted<>("air");
    public static final class_7922<class_1792> field_41178 = new Defaulted<>("air");
    public static final class_7922<class_1842> field_41179 = new Defaulted<>("empty");
    public static final class_2378<class_2591<?>> field_41181 = new class_2370<>();
    public static final class_2378<class_1761> field_44687 = new class_2370<>();
    public static final class_2378<class_3414> field_41172 = new class_2370<>();
    public static final class_2378<class_2396<?>> field_41180 = new class_2370<>();
    public static final class_2378<class_3917<?>> field_41187 = new class_2370<>();

    private static final class Defaulted<T> extends class_2370<T> implements class_7922<T> {
        private final class_2960 defaultId;
        Defaulted(String defaultId) { this.defaultId = new class_2960(defaultId); }
        @Override public class_2960 method_10137() { return defaultId; }

        @Override public class_2960 method_10221(T value) {
            class_2960 id = super.method_10221(value);
            return id == null ? defaultId : id;
        }

        @Override public T method_10223(class_2960 id) {
            T value = super.method_10223(id);
            return value == null ? super.method_10223(defaultId) : value;
        }
    }
}
