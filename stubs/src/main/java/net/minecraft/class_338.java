// Stand-in for Minecraft's ChatHud (intermediary class_338): chat lines go to the console.
package net.minecraft;

public class class_338 {
    private final class_310 client;

    public class_338(class_310 client) {
        this.client = client;
    }

    /** Clears the chat; the console keeps what it printed. */
    public void method_1808(boolean clearHistory) {
    }

    public void addMessage(class_2561 message) {
        client.getConsole().println(message.getString());
    }
}
