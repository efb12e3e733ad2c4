// Stand-in for Minecraft's NbtCompound (intermediary class_2487).
package net.minecraft;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Named values; a missing or mistyped key reads as zero, false, "" or an empty tag. */
public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10556(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public void method_10549(String key, double value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public class_2520 method_10566(String key, class_2520 element) {
        values.put(key, element);
        // Returns the new element, whereas the game's put returns the element the key held before,
        // or null.
        return element;
    }

    /**
     * Only a stored byte counts; the game's getBoolean takes any numeric tag.
     */
    public boolean method_10577(String key) {
        return values.get(key) instanceof Byte b && b != 0;
    }

    /**
     * Only a stored int reads back; the game converts any numeric tag under the key, so a byte or
     * long stored here reads as 0 instead.
     */
    public int method_10550(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public long method_10537(String key) {
        return values.get(key) instanceof Long l ? l : 0L;
    }

    public double method_10574(String key) {
        return values.get(key) instanceof Double d ? d : 0.0;
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /** The list under {@code key} if it holds elements of {@code type}, else an empty list. */
    public class_2499 method_10554(String key, int type) {
        return values.get(key) instanceof class_2499 list && (list.isEmpty() || list.getElementType() == type)
                ? list : new class_2499();
    }

    public class_2487 getCompound(String key) {
        return values.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public Set<String> getKeys() {
        return values.keySet();
    }

    @Override
    public byte getType() {
        return COMPOUND;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            out.writeByte(class_2520.typeOf(e.getValue()));
            out.writeUTF(e.getKey());
            class_2520.writeValue(out, e.getValue());
        }
        out.writeByte(0);
    }

    static class_2487 read(DataInput in) throws IOException {
        class_2487 nbt = new class_2487();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            nbt.values.put(key, class_2520.readValue(in, type));
        }
        return nbt;
    }

    /** Writes this compound as an unnamed root tag to {@code file}. */
    public void writeFile(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file))) {
            out.writeByte(COMPOUND);
            out.writeUTF("");
            write(out);
        }
    }

    /** Reads a root compound written by {@link #writeFile}, or an empty one when there is no file. */
    public static class_2487 readFile(Path file) throws IOException {
        if (!Files.exists(file)) return new class_2487();
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            if (in.readByte() != COMPOUND) throw new IOException("Not a compound: " + file);
            in.readUTF();
            return read(in);
        }
    }
}
