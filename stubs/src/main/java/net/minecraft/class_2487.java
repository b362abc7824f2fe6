// Stand-in for Minecraft 1.20.1's NbtCompound (net.minecraft.nbt.NbtCompound): named tags, deep copy, equals, binary form.
package net.minecraft;

import java.io.*;
import java.util.*;
import java.util.stream.Collectors;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> field_11515 = new LinkedHashMap<>();
    @Override public byte method_10711() { return 10; }

    @Override public void method_10713(DataOutput output) throws IOException {
        for (Map.Entry<String, class_2520> entry : field_11515.entrySet()) {
            output.writeByte(entry.getValue().method_10711());
            output.writeUTF(entry.getKey());
            entry.getValue().method_10713(output);
        }
        output.writeByte(0);
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        field_11515.forEach((key, value) -> copy.field_11515.put(key, value.method_10707()));
        return copy;
    }

    @Override public class_2520 method_10707() { return method_10553(); }

    public class_2487 method_10543(class_2487 source) {
        source.field_11515.forEach((key, value) -> {
            if (value instanceof class_2487 compound && field_11515.get(key) instanceof class_2487 own) own.method_10543(compound);
            else field_11515.put(key, value.method_10707());
        });
        return this;
    }

    public Set<String> method_10541() { return field_11515.keySet(); }
    public boolean method_33133() { return field_11515.isEmpty(); }
    /**
     * A null element is stored here, while Minecraft's compound throws IllegalArgumentException
     * for it.
     */
    public class_2520 method_10566(String key, class_2520 element) { return field_11515.put(key, element); }
    public void method_10582(String key, String value) { method_10566(key, class_2519.method_23256(value)); }
    public void method_10567(String key, byte value) { method_10566(key, class_2481.method_23233(value)); }
    public void method_10569(String key, int value) { method_10566(key, class_2497.method_23247(value)); }
    public void method_10544(String key, long value) { method_10566(key, class_2503.method_23251(value)); }
    public void method_10556(String key, boolean value) { method_10566(key, class_2481.method_23234(value)); }
    public class_2520 method_10580(String key) { return field_11515.get(key); }
    public byte method_10540(String key) { class_2520 element = field_11515.get(key); return element == null ? 0 : element.method_10711(); }
    public boolean method_10545(String key) { return field_11515.containsKey(key); }

    public boolean method_10573(String key, int type) {
        byte actual = method_10540(key);
        return actual == type || type == 99 && actual >= 1 && actual <= 6;
    }

    public void method_10551(String key) { field_11515.remove(key); }
    private class_2514 number(String key) { return field_11515.get(key) instanceof class_2514 number ? number : class_2481.method_23233((byte) 0); }
    public byte method_10571(String key) { return number(key).method_10698(); }
    public int method_10550(String key) { return number(key).method_10701(); }
    public long method_10537(String key) { return number(key).method_10699(); }
    public boolean method_10577(String key) { return method_10571(key) != 0; }
    public String method_10558(String key) { return field_11515.get(key) instanceof class_2519 string ? string.method_10714() : ""; }
    public class_2487 method_10562(String key) { return field_11515.get(key) instanceof class_2487 compound ? compound : new class_2487(); }

    public class_2499 method_10554(String key, int type) {
        if (!(field_11515.get(key) instanceof class_2499 list)) return new class_2499();
        return list.isEmpty() || list.method_10601() == type ? list : new class_2499();
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 other && field_11515.equals(other.field_11515); }
    @Override public int hashCode() { return field_11515.hashCode(); }

    @Override public String toString() {
        return field_11515.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
