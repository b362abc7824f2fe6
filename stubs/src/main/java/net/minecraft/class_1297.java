// Stand-in for Minecraft 1.20.1's Entity (net.minecraft.entity.Entity): id, uuid, world, position, box, age, removal, sounds.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static int nextId;
    private final int id = ++nextId;
    private final UUID uuid;
    private final double width, height;
    class_1937 world;
    private double x, y, z;
    private boolean removed;
    public int field_6012;

    protected class_1297(class_1937 world, UUID uuid, double width, double height) {
        this.world = world;
        this.uuid = uuid;
        this.width = width;
        this.height = height;
    }

    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public class_1937 method_37908() { return world; }
    public MinecraftServer method_5682() { return world == null ? null : world.method_8503(); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_238 method_5829() { return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_31481() { return removed; }

    public void method_31472() {
        removed = true;
        if (world != null) world.entities.remove(this);
    }

    public boolean method_7325() { return false; }
    public void method_5694(class_1657 player) {}
    public void method_5773() { field_6012++; }

    /**
     * This prints one line per player in the world, at any distance, instead of sending a sound;
     * Minecraft plays it through the world and skips silent entities.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (world == null || world.field_9236) return;
        for (class_1657 player : world.method_18456()) {
            System.out.println("[sound] " + sound.method_14833() + " for " + player.method_5477().getString() + " at " + class_1937.at(x, y, z));
        }
    }
}
