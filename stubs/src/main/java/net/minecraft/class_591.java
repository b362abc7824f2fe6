// Stand-in for Minecraft 1.20.1's PlayerEntityModel (net.minecraft.client.render.entity.model.PlayerEntityModel): the player model.
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
}
