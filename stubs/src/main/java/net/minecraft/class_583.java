// Stand-in for Minecraft 1.20.1's EntityModel (net.minecraft.client.render.entity.model.EntityModel): base of entity models (no geometry here).
package net.minecraft;

/**
 * No render or setAngles here, unlike Minecraft's abstract ones.
 */
public abstract class class_583<T extends class_1297> {
}
