// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): the bytes of a packet.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Writing and reading use separate stores, unlike the game's single buffer: one made empty can
     * only be written, one made from bytes only read.
     */
    private final ByteBuffer in;

    /** An empty buffer to write into. */
    public class_2540() {
        this.in = null;
    }

    /** A buffer reading the given bytes. */
    public class_2540(byte[] bytes) {
        this.in = ByteBuffer.wrap(bytes);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public int readableBytes() {
        return in.remaining();
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = in.get();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 32767 * 3) throw new IllegalStateException("String too big (was " + bytes.length + " bytes encoded)");
        method_10804(bytes.length);
        out.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        // No limit is checked; the game's readString rejects over-long strings.
        byte[] bytes = new byte[method_10816()];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public class_2540 method_52974(long value) {
        out.writeBytes(ByteBuffer.allocate(8).putLong(value).array());
        return this;
    }

    public long readLong() {
        return in.getLong();
    }

    public class_2540 method_52964(boolean value) {
        out.write(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return in.get() != 0;
    }

    public class_2540 method_52940(double value) {
        out.writeBytes(ByteBuffer.allocate(8).putDouble(value).array());
        return this;
    }

    public double readDouble() {
        return in.getDouble();
    }
}
