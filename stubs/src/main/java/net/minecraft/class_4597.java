// Stand-in for Minecraft 1.20.1's VertexConsumerProvider (net.minecraft.client.render.VertexConsumerProvider): passed along; nothing is buffered here.
package net.minecraft;

public interface class_4597 {
}
