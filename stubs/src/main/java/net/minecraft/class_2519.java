// Stand-in for Minecraft 1.20.1's NbtString (net.minecraft.nbt.NbtString): an immutable string tag.
package net.minecraft;

import java.io.*;

public class class_2519 implements class_2520 {
    private final String field_11590;
    private class_2519(String value) { field_11590 = value; }
    /**
     * A null value is accepted here, while Minecraft's string tag rejects it with a
     * NullPointerException.
     */
    public static class_2519 method_23256(String value) { return new class_2519(value); }
    @Override public byte method_10711() { return 8; }
    @Override public void method_10713(DataOutput output) throws IOException { output.writeUTF(field_11590); }
    @Override public class_2520 method_10707() { return this; }
    public String method_10714() { return field_11590; }
    @Override public boolean equals(Object o) { return o instanceof class_2519 s && field_11590.equals(s.field_11590); }
    @Override public int hashCode() { return field_11590.hashCode(); }
    @Override public String toString() { return '"' + field_11590.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
