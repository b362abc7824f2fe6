// Stand-in for Minecraft 1.20.1's MinecraftServer (net.minecraft.server.MinecraftServer): the one overworld, its players, ticks, queued tasks and saving.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public MinecraftServer(Path worldDir) { this.overworld = new class_3218(this, worldDir.resolve("data").toFile()); }
    public class_3218 method_30002() { return overworld; }
    public class_3324 method_3760() { return playerManager; }
    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        // Only the overworld's entities tick; Minecraft also advances time, chunks, block ticks
        // and other worlds.
        overworld.tickEntities();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public void save() { overworld.method_17983().method_125(); }
}
