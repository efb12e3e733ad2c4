// Stand-in for Minecraft's NbtElement (intermediary class_2520).
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** A compound or list tag; numbers and strings are kept inside them as plain values. */
public interface class_2520 {
    byte BYTE = 1, INT = 3, LONG = 4, DOUBLE = 6, STRING = 8, LIST = 9, COMPOUND = 10;

    byte getType();

    /** Writes the tag's payload in the NBT binary layout. */
    void write(DataOutput out) throws IOException;

    static void writeValue(DataOutput out, Object value) throws IOException {
        if (value instanceof Byte b) out.writeByte(b);
        else if (value instanceof Integer i) out.writeInt(i);
        else if (value instanceof Long l) out.writeLong(l);
        else if (value instanceof Double d) out.writeDouble(d);
        else if (value instanceof String s) out.writeUTF(s);
        else ((class_2520) value).write(out);
    }

    static Object readValue(DataInput in, byte type) throws IOException {
        return switch (type) {
            case BYTE -> in.readByte();
            case INT -> in.readInt();
            case LONG -> in.readLong();
            case DOUBLE -> in.readDouble();
            case STRING -> in.readUTF();
            case LIST -> class_2499.read(in);
            case COMPOUND -> class_2487.read(in);
            // Short, float and array tags (types 2, 5, 7, 11, 12) fail here, though the game reads
            // them.
            default -> throw new IOException("Unknown tag type " + type);
        };
    }

    static byte typeOf(Object value) {
        if (value instanceof Byte) return BYTE;
        if (value instanceof Integer) return INT;
        if (value instanceof Long) return LONG;
        if (value instanceof Double) return DOUBLE;
        if (value instanceof String) return STRING;
        return ((class_2520) value).getType();
    }
}
