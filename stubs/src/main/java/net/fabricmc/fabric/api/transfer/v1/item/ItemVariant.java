// Stand-in for Fabric API's ItemVariant (net.fabricmc.fabric.api.transfer.v1.item): an item plus NBT, blank for air.
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.Objects;
import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.fabricmc.fabric.impl.transfer.item.ItemVariantImpl;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2487;

public interface ItemVariant extends TransferVariant<class_1792> {
    static ItemVariant of(class_1799 stack) { return of(stack.method_7909(), stack.method_7969()); }
    static ItemVariant of(class_1935 item, class_2487 nbt) { return ItemVariantImpl.of(item.method_8389(), nbt); }
    default class_1792 getItem() { return getObject(); }
    default boolean matches(class_1799 stack) { return stack.method_7909() == getItem() && Objects.equals(getNbt(), stack.method_7969()); }
    default class_1799 toStack() { return toStack(1); }

    default class_1799 toStack(int count) {
        if (isBlank()) return class_1799.field_8037;
        class_1799 stack = new class_1799(getItem(), count);
        stack.method_7980(copyNbt());
        return stack;
    }
}
