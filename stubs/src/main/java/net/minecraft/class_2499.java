// Stand-in for Minecraft 1.20.1's NbtList (net.minecraft.nbt.NbtList): a list of tags that all have one type.
package net.minecraft;

import java.io.*;
import java.util.*;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> field_11550 = new ArrayList<>();
    private byte field_11551;
    @Override public byte method_10711() { return 9; }
    public byte method_10601() { return field_11551; }

    @Override public void method_10713(DataOutput output) throws IOException {
        output.writeByte(field_11550.isEmpty() ? 0 : field_11551);
        output.writeInt(field_11550.size());
        for (class_2520 element : field_11550) element.method_10713(output);
    }

    @Override public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 element : field_11550) copy.add(element.method_10707());
        return copy;
    }

    public class_2487 method_10602(int index) {
        return index >= 0 && index < size() && get(index) instanceof class_2487 compound ? compound : new class_2487();
    }

    @Override public class_2520 get(int index) { return field_11550.get(index); }
    @Override public int size() { return field_11550.size(); }

    /**
     * With one element, a tag of another type is accepted here and retypes the list; Minecraft
     * keeps the list's type and throws.
     */
    @Override public class_2520 set(int index, class_2520 element) {
        checkType(element, field_11550.size() == 1);
        return field_11550.set(index, element);
    }

    @Override public void add(int index, class_2520 element) {
        checkType(element, field_11550.isEmpty());
        field_11550.add(index, element);
    }

    @Override public class_2520 remove(int index) { return field_11550.remove(index); }

    private void checkType(class_2520 element, boolean free) {
        if (element.method_10711() == 0) throw new UnsupportedOperationException("Cannot add an end tag to a list");
        if (!free && element.method_10711() != field_11551)
            throw new UnsupportedOperationException("Trying to add tag of type " + element.method_10711() + " to list of " + field_11551);
        field_11551 = element.method_10711();
    }
}
