// Stand-in for Minecraft 1.20.1's AbstractClientPlayerEntity (net.minecraft.client.network.AbstractClientPlayerEntity): a player of the client world.
package net.minecraft;

import java.util.UUID;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 world, UUID uuid, String name) { super(world, uuid, name); }
}
