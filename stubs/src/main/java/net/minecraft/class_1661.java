// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): the 36 main slots.
package net.minecraft;

public class class_1661 {
    private final class_1799[] main = new class_1799[36];
    public int selectedSlot;

    public class_1661() {
        java.util.Arrays.fill(main, class_1799.EMPTY);
    }

    public class_1799 method_5438(int slot) {
        return main[slot];
    }

    public void setStack(int slot, class_1799 stack) {
        main[slot] = stack;
    }

    public int method_5439() {
        return main.length;
    }

    public class_1799 getMainHandStack() {
        return main[selectedSlot];
    }

    /** Adds to stacks of the same item first, then to empty slots; returns false when some did not fit. */
    public boolean insertStack(class_1799 stack) {
        // Leaves the count of stack as it was, unlike the game, which shrinks it to what did not
        // fit.
        int left = stack.getCount();
        for (int i = 0; i < main.length && left > 0; i++) {
            if (main[i].getItem() == stack.getItem() && !main[i].method_7960()) {
                int add = Math.min(left, main[i].getMaxCount() - main[i].getCount());
                main[i].setCount(main[i].getCount() + add);
                left -= add;
            }
        }
        for (int i = 0; i < main.length && left > 0; i++) {
            if (main[i].method_7960()) {
                int add = Math.min(left, stack.getMaxCount());
                main[i] = new class_1799(stack.getItem(), add);
                left -= add;
            }
        }
        return left == 0;
    }

    /** How many of {@code item} the main slots hold. */
    public int count(class_1792 item) {
        int n = 0;
        for (class_1799 s : main) if (s.method_31574(item)) n += s.getCount();
        return n;
    }

    /** Takes {@code amount} of {@code item} out of the main slots. */
    public void remove(class_1792 item, int amount) {
        for (int i = 0; i < main.length && amount > 0; i++) {
            if (main[i].method_31574(item)) {
                int take = Math.min(amount, main[i].getCount());
                main[i].decrement(take);
                amount -= take;
            }
        }
    }
}
