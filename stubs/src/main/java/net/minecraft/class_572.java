// Stand-in for Minecraft 1.20.1's BipedEntityModel (net.minecraft.client.render.entity.model.BipedEntityModel): a two-legged model with its body part.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3391 = new class_630();
}
