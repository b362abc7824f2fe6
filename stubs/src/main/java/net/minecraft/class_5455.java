// Stand-in for Minecraft 1.20.1's DynamicRegistryManager (net.minecraft.registry.DynamicRegistryManager): only an empty instance to pass around.
package net.minecraft;

public interface class_5455 {
    class_6890 field_40585 = new class_6890() {};
    interface class_6890 extends class_5455 {}
}
