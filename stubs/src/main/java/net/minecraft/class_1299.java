// Stand-in for Minecraft 1.20.1's EntityType (net.minecraft.entity.EntityType): only named by the feature-renderer callback (passed as null).
package net.minecraft;

public class class_1299<T extends class_1297> {
}
