// Stand-in for Minecraft 1.20.1's PacketByteBuf (net.minecraft.network.PacketByteBuf): netty's ByteBuf with vanilla's encodings.
package net.minecraft;

import io.netty.buffer.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    public class_2540(ByteBuf parent) { super(parent); }
    public class_2540 method_10804(int value) { return method_10791(value & 0xFFFFFFFFL); }
    public int method_10816() { return (int) readVar(5); }

    public class_2540 method_10791(long value) {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte((int) value);
        return this;
    }

    public long method_10792() { return readVar(10); }

    private long readVar(int maxBytes) {
        long value = 0;
        for (int i = 0; ; i++) {
            if (i >= maxBytes) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            value |= (long) (b & 0x7F) << 7 * i;
            if ((b & 0x80) == 0) return value;
        }
    }

    /**
     * An oversized string throws IllegalArgumentException here, where Minecraft throws netty's
     * EncoderException.
     */
    public class_2540 method_10788(String string, int maxLength) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        if (string.length() > maxLength || bytes.length > maxLength * 3) throw new IllegalArgumentException("String too big");
        method_10804(bytes.length).writeBytes(bytes);
        return this;
    }

    public class_2540 method_10814(String string) { return method_10788(string, 32767); }

    /**
     * Bad lengths throw IllegalStateException here, where Minecraft throws netty's
     * DecoderException.
     */
    public String method_10800(int maxLength) {
        int length = method_10816();
        if (length < 0 || length > maxLength * 3) throw new IllegalStateException("Bad string length " + length);
        byte[] bytes = new byte[length];
        readBytes(bytes);
        String string = new String(bytes, StandardCharsets.UTF_8);
        if (string.length() > maxLength) throw new IllegalStateException("String too long");
        return string;
    }

    public String method_19772() { return method_10800(32767); }

    public class_2540 method_10797(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID method_10790() { return new UUID(readLong(), readLong()); }
    public class_2540 method_10812(class_2960 id) { return method_10814(id.toString()); }
    public class_2960 method_10810() { return new class_2960(method_19772()); }

    public class_2540 method_10794(class_2487 nbt) {
        if (nbt == null) {
            writeByte(0);
            return this;
        }
        try {
            class_2507.method_10628(nbt, new ByteBufOutputStream(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /**
     * No size limit is applied while reading, unlike Minecraft, which caps packet NBT with a size
     * tracker.
     */
    public class_2487 method_10798() {
        if (getByte(readerIndex()) == 0) {
            readByte();
            return null;
        }
        try {
            return class_2507.method_10627(new ByteBufInputStream(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes the whole stack as NBT, while Minecraft writes the item's registry id, a count byte
     * and only synced NBT.
     */
    public class_2540 method_10793(class_1799 stack) {
        writeBoolean(!stack.method_7960());
        return stack.method_7960() ? this : method_10794(stack.method_7953(new class_2487()));
    }

    public class_1799 method_10819() { return readBoolean() ? class_1799.method_7915(method_10798()) : class_1799.field_8037; }
}
