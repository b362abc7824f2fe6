// Stand-in for Fabric API's ItemVariantImpl (net.fabricmc.fabric.impl.transfer.item): the value type behind ItemVariant.
package net.fabricmc.fabric.impl.transfer.item;

import java.util.Objects;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2487;

public final class ItemVariantImpl implements ItemVariant {
    private final class_1792 item;
    private final class_2487 nbt;

    private ItemVariantImpl(class_1792 item, class_2487 nbt) {
        this.item = item;
        this.nbt = nbt;
    }

    public static ItemVariant of(class_1792 item, class_2487 nbt) {
        // A null item gives the blank variant in this stub, where Fabric API throws a
        // NullPointerException.
        boolean blank = item == null || item == class_1802.field_8162;
        return new ItemVariantImpl(blank ? class_1802.field_8162 : item, blank || nbt == null ? null : nbt.method_10553());
    }

    @Override public boolean isBlank() { return item == class_1802.field_8162; }
    @Override public class_1792 getObject() { return item; }
    @Override public class_2487 getNbt() { return nbt; }
    @Override public boolean equals(Object o) { return o instanceof ItemVariantImpl other && item == other.item && Objects.equals(nbt, other.nbt); }
    @Override public int hashCode() { return Objects.hash(item, nbt); }
    @Override public String toString() { return "ItemVariant{" + item + (nbt == null ? "" : nbt.toString()) + "}"; }
}
