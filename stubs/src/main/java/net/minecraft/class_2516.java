// Stand-in for Minecraft 1.20.1's NbtShort (net.minecraft.nbt.NbtShort): an immutable short tag.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2516 extends class_2514 {
    private final short field_11588;

    private class_2516(short value) { this.field_11588 = value; }

    public static class_2516 method_23254(short value) { return new class_2516(value); }

    @Override public byte method_10711() { return 2; }
    @Override public void method_10713(DataOutput output) throws IOException { output.writeShort(field_11588); }
    @Override public Number method_10702() { return field_11588; }
}
