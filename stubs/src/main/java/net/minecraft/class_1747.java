// Stand-in for Minecraft 1.20.1's BlockItem (net.minecraft.item.BlockItem): an item that places its block against the clicked side.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_2248 method_7711() { return this.block; }

    /**
     * Unlike Minecraft, it sets the default state unchecked and spends an item even in creative.
     */
    @Override public class_1269 method_7884(class_1838 context) {
        class_2338 pos = context.method_8037().method_10093(context.method_8038());
        if (!context.method_8045().method_8501(pos, this.block.method_9564())) return class_1269.field_5814;
        context.method_8041().method_7934(1);
        return class_1269.field_5812;
    }

    @Override public String method_7876() {
        class_2960 id = class_7923.field_41175.method_10221(this.block);
        return "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }
}
