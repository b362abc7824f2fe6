// Stand-in for Minecraft 1.20.1's ClientPlayNetworkHandler (net.minecraft.client.network.ClientPlayNetworkHandler): the client's connection, an opaque handle here.
package net.minecraft;

public class class_634 {
}
