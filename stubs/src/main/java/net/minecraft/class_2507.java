// Stand-in for Minecraft 1.20.1's NbtIo (net.minecraft.nbt.NbtIo): vanilla's binary NBT, gzipped in files.
package net.minecraft;

import java.io.*;
import java.util.zip.*;

public class class_2507 {
    public static void method_10630(class_2487 nbt, File file) throws IOException {
        try (DataOutputStream output = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file))))) {
            method_10628(nbt, output);
        }
    }

    public static class_2487 method_10633(File file) throws IOException {
        if (!file.exists()) return null;
        try (InputStream raw = new BufferedInputStream(new FileInputStream(file))) {
            raw.mark(2);
            boolean gzip = raw.read() == 0x1f && raw.read() == 0x8b;
            raw.reset();
            return method_10627(new DataInputStream(gzip ? new GZIPInputStream(raw) : raw));
        }
    }

    public static void method_10628(class_2487 nbt, DataOutput output) throws IOException {
        output.writeByte(10);
        output.writeUTF("");
        nbt.method_10713(output);
    }

    public static class_2487 method_10627(DataInput input) throws IOException {
        if (input.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
        input.readUTF();
        return (class_2487) read(10, input, 0);
    }

    private static class_2520 read(int type, DataInput input, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (type) {
            case 1: return class_2481.method_23233(input.readByte());
            case 3: return class_2497.method_23247(input.readInt());
            case 4: return class_2503.method_23251(input.readLong());
            case 8: return class_2519.method_23256(input.readUTF());
            case 9: {
                byte elementType = input.readByte();
                int size = input.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < size; i++) list.add(read(elementType, input, depth + 1));
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                for (byte t; (t = input.readByte()) != 0; ) compound.method_10566(input.readUTF(), read(t, input, depth + 1));
                return compound;
            }
            // Short, float, double and the array tag types land here and throw, while Minecraft
            // reads all of them.
            default: throw new IOException("Unsupported NBT tag type " + type);
        }
    }
}
