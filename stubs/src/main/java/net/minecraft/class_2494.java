// Stand-in for Minecraft 1.20.1's NbtFloat (net.minecraft.nbt.NbtFloat): an immutable float tag.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2494 extends class_2514 {
    private final float field_11523;

    private class_2494(float value) { this.field_11523 = value; }

    public static class_2494 method_23244(float value) { return new class_2494(value); }

    @Override public byte method_10711() { return 5; }
    @Override public void method_10713(DataOutput output) throws IOException { output.writeFloat(field_11523); }
    @Override public Number method_10702() { return field_11523; }
}
