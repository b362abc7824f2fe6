// Stand-in for Minecraft 1.20.1's PlayerEntityRenderer (net.minecraft.client.render.entity.PlayerEntityRenderer): the player renderer (features only).
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    public class_1007(class_5617.class_5618 context, boolean slim) { super(context, new class_591<>(), 0.5F); }
}
