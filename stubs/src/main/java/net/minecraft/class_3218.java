// Stand-in for Minecraft 1.20.1's ServerWorld (net.minecraft.server.world.ServerWorld): the server's world with its persistent states.
package net.minecraft;

import java.io.File;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, File dataDir) {
        super(false);
        this.server = server;
        this.persistentStateManager = new class_26(dataDir);
    }

    @Override public MinecraftServer method_8503() { return server; }
    public class_26 method_17983() { return persistentStateManager; }
    @Override public List<class_3222> method_18456() { return players(class_3222.class); }
}
