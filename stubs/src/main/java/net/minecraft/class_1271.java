// Stand-in for Minecraft 1.20.1's TypedActionResult (net.minecraft.util.TypedActionResult): an outcome with a value (the used stack).
package net.minecraft;

public class class_1271<T> {
    private final class_1269 field_5815;
    private final T field_5816;

    public class_1271(class_1269 result, T value) {
        field_5815 = result;
        field_5816 = value;
    }

    public class_1269 method_5467() { return field_5815; }
    public T method_5466() { return field_5816; }
    public static <T> class_1271<T> method_22430(T data) { return new class_1271<>(class_1269.field_5811, data); }
    public static <T> class_1271<T> method_29237(T data, boolean swingHand) { return new class_1271<>(class_1269.method_29236(swingHand), data); }
}
