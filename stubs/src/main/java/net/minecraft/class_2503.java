// Stand-in for Minecraft 1.20.1's NbtLong (net.minecraft.nbt.NbtLong): an immutable long tag.
package net.minecraft;

import java.io.*;

public class class_2503 extends class_2514 {
    private final long field_11553;
    private class_2503(long value) { field_11553 = value; }
    /**
     * Always builds a new tag, unlike Minecraft, which reuses cached tags for small values.
     */
    public static class_2503 method_23251(long value) { return new class_2503(value); }
    @Override public byte method_10711() { return 4; }
    @Override public void method_10713(DataOutput output) throws IOException { output.writeLong(field_11553); }
    @Override public Number method_10702() { return field_11553; }
}
