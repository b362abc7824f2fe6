// Stand-in for Minecraft 1.20.1's NbtByte (net.minecraft.nbt.NbtByte): an immutable byte tag.
package net.minecraft;

import java.io.*;

public class class_2481 extends class_2514 {
    private final byte field_11498;
    private class_2481(byte value) { field_11498 = value; }
    /**
     * Builds a new tag on every call, unlike Minecraft, which returns a cached tag for each byte
     * value.
     */
    public static class_2481 method_23233(byte value) { return new class_2481(value); }
    public static class_2481 method_23234(boolean value) { return method_23233((byte) (value ? 1 : 0)); }
    @Override public byte method_10711() { return 1; }
    @Override public void method_10713(DataOutput output) throws IOException { output.writeByte(field_11498); }
    @Override public Number method_10702() { return field_11498; }
}
