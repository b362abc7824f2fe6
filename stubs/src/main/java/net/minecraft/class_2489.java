// Stand-in for Minecraft 1.20.1's NbtDouble (net.minecraft.nbt.NbtDouble): an immutable double tag.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2489 extends class_2514 {
    private final double field_11520;

    private class_2489(double value) { this.field_11520 = value; }

    public static class_2489 method_23241(double value) { return new class_2489(value); }

    @Override public byte method_10711() { return 6; }
    @Override public void method_10713(DataOutput output) throws IOException { output.writeDouble(field_11520); }
    @Override public Number method_10702() { return field_11520; }
}
