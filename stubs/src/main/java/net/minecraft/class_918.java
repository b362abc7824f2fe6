// Stand-in for Minecraft 1.20.1's ItemRenderer (net.minecraft.client.render.item.ItemRenderer): prints what it would draw on an entity.
package net.minecraft;

public class class_918 {
    public void method_23177(class_1309 entity, class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, class_1937 world, int light, int overlay, int seed) {
        if (entity == null || stack.method_7960()) return;
        String name = entity instanceof class_1657 player ? player.method_5477().getString() : entity.method_5667().toString();
        System.out.println("[render] " + class_7923.field_41178.method_10221(stack.method_7909()) + " on " + name + " (" + mode.field_42471 + ")");
    }
}
