// Stand-in for Minecraft's ItemStack (intermediary class_1799).
package net.minecraft;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean method_31574(class_1792 other) {
        return !method_7960() && item == other;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    /**
     * An empty stack gives null here, not air as in the game. It can also hold a non-null item
     * with a count of zero or less.
     */
    public class_1792 getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void decrement(int amount) {
        count -= amount;
    }

    public int getMaxCount() {
        return item == null ? 64 : item.getMaxCount();
    }

    public class_1799 copy() {
        return method_7960() ? EMPTY : new class_1799(item, count);
    }

    public class_2561 getName() {
        return method_7960() ? class_2561.method_43471("block.minecraft.air") : class_2561.method_43471(item.getTranslationKey());
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
