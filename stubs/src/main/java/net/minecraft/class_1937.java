// Stand-in for Minecraft 1.20.1's World (net.minecraft.world.World): entities, blocks and block entities in maps, time, random, recipes.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();
    final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private class_1863 recipeManager;
    private long time;
    protected class_1937(boolean isClient) { field_9236 = isClient; }
    public abstract MinecraftServer method_8503();
    public boolean method_8608() { return field_9236; }
    public long method_8510() { return time; }

    public class_1863 method_8433() {
        if (recipeManager == null) recipeManager = new class_1863();
        return recipeManager;
    }

    public class_5455 method_30349() { return class_5455.field_40585; }

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        // The entity's world is set here, a repeat spawn is ignored, and success is always
        // reported, unlike Minecraft, which can refuse a spawn.
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && !entity.method_31481() && entity.method_5829().method_994(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<? extends class_1657> method_18456() { return players(class_1657.class); }

    protected <T extends class_1657> List<T> players(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) if (type.isInstance(entity) && !entity.method_31481()) found.add(type.cast(entity));
        return found;
    }

    class_1297 entity(UUID uuid) {
        for (class_1297 entity : entities) if (entity.method_5667().equals(uuid)) return entity;
        return null;
    }

    public void tickEntities() {
        // World time advances only here, once per entity tick, unlike Minecraft, where the
        // server's own time step advances it.
        time++;
        for (class_1297 entity : new ArrayList<>(entities)) if (!entity.method_31481()) entity.method_5773();
        entities.removeIf(class_1297::method_31481);
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        if (field_9236) System.out.println("[particle] " + class_7923.field_41180.method_10221(particle.method_10295()) + " at " + at(x, y, z));
    }

    static String at(double x, double y, double z) { return String.format(Locale.ROOT, "%.1f %.1f %.1f", x, y, z); }
    /**
     * An unset position gives null, unlike Minecraft, which reports air there.
     */
    public class_2680 method_8320(class_2338 pos) { return blocks.get(pos); }
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        class_2680 old = state == null ? blocks.remove(pos) : blocks.put(pos, state);
        class_2248 block = state == null ? null : state.method_26204();
        if (old != null && old.method_26204() == block && blockEntities.containsKey(pos)) return true;
        // The replaced block runs no hook and drops nothing; its block entity is only marked
        // removed, unlike Minecraft, which first runs the old block's state-replaced hook.
        class_2586 oldEntity = blockEntities.remove(pos);
        if (oldEntity != null) oldEntity.method_11012();
        class_2586 entity = block instanceof class_2343 provider ? provider.method_10123(pos, state) : null;
        if (entity != null) {
            entity.method_31662(this);
            blockEntities.put(pos, entity);
        }
        return old != state;
    }

}
