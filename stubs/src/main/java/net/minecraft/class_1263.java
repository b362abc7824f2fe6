// Stand-in for Minecraft 1.20.1's Inventory (net.minecraft.inventory.Inventory): numbered stack slots.
package net.minecraft;

public interface class_1263 extends class_3829 {
    int method_5439();
    boolean method_5442();
    class_1799 method_5438(int slot);
    class_1799 method_5434(int slot, int amount);
    class_1799 method_5441(int slot);
    void method_5447(int slot, class_1799 stack);
    void method_5431();
    boolean method_5443(class_1657 player);
    default int method_5444() { return 64; }

    static boolean method_49105(class_2586 blockEntity, class_1657 player) {
        class_1937 world = blockEntity.method_10997();
        class_2338 pos = blockEntity.method_11016();
        return world != null && world.method_8321(pos) == blockEntity
            && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0;
    }
}
