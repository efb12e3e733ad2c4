// Stand-in for Minecraft's TradedItem (intermediary class_9306): what a trade asks for.
package net.minecraft;

public record class_9306(class_1792 item, int count) {
    public class_9306(class_1935 item, int count) {
        this(item.asItem(), count);
    }
}
