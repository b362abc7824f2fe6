// Stand-in for Fabric API's TransferVariant (net.fabricmc.fabric.api.transfer.v1.storage): an immutable resource (object + NBT).
package net.fabricmc.fabric.api.transfer.v1.storage;

import net.minecraft.class_2487;

public interface TransferVariant<O> {
    boolean isBlank();
    O getObject();
    class_2487 getNbt();
    default class_2487 copyNbt() { return getNbt() == null ? null : getNbt().method_10553(); }
}
