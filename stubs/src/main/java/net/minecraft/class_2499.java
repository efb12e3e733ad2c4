// Stand-in for Minecraft's NbtList (intermediary class_2499).
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags of one type. */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    /**
     * Holds only compound and list tags, as this stub has no tag objects for numbers or strings;
     * the game's lists hold any tag type.
     */
    private final List<class_2520> elements = new ArrayList<>();

    public class_2487 method_10602(int index) {
        return elements.get(index) instanceof class_2487 c ? c : new class_2487();
    }

    public byte getElementType() {
        return elements.isEmpty() ? 0 : elements.get(0).getType();
    }

    @Override
    public class_2520 get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void add(int index, class_2520 element) {
        if (!elements.isEmpty() && element.getType() != getElementType()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + element.getType()
                    + " to list of " + getElementType());
        }
        elements.add(index, element);
    }

    @Override
    public byte getType() {
        return LIST;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(getElementType());
        out.writeInt(elements.size());
        for (class_2520 e : elements) e.write(out);
    }

    static class_2499 read(DataInput in) throws IOException {
        class_2499 list = new class_2499();
        byte type = in.readByte();
        int n = in.readInt();
        for (int i = 0; i < n; i++) list.elements.add((class_2520) class_2520.readValue(in, type));
        return list;
    }
}
