// Stand-in for Minecraft 1.20.1's NbtElement (net.minecraft.nbt.NbtElement): a tag with a type id, binary form and deep copy.
package net.minecraft;

import java.io.*;

public interface class_2520 {
    byte method_10711();
    void method_10713(DataOutput output) throws IOException;
    class_2520 method_10707();
}
