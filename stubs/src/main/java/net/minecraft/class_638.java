// Stand-in for Minecraft 1.20.1's ClientWorld (net.minecraft.client.world.ClientWorld): the client's copy of the world, with its players.
package net.minecraft;

import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    public class_638() { super(true); }
    @Override public MinecraftServer method_8503() { return null; }
    @Override public List<class_742> method_18456() { return players(class_742.class); }
}
