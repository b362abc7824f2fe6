// Stand-in for Minecraft 1.20.1's Block (net.minecraft.block.Block): a registered block with one default state, its item and name.
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 field_10646;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        field_10646 = new class_2680(this);
    }

    public final class_2680 method_9564() { return field_10646; }

    @Override public class_1792 method_8389() {
        for (class_1792 item : class_7923.field_41178) if (item instanceof class_1747 blockItem && blockItem.method_7711() == this) return item;
        return class_1802.field_8162;
    }

    public class_5250 method_9518() { return class_2561.method_43471(method_9539()); }

    public String method_9539() { return "block." + class_7923.field_41175.method_10221(this).toString().replace(':', '.').replace('/', '.'); }
}
