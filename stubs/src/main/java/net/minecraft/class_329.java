// Stand-in for Minecraft's InGameHud (intermediary class_329): the action bar and the chat.
package net.minecraft;

public class class_329 {
    private final class_310 client;
    private final class_338 chatHud;

    public class_329(class_310 client) {
        this.client = client;
        this.chatHud = new class_338(client);
    }

    public class_338 method_1743() {
        return chatHud;
    }

    public void setOverlayMessage(class_2561 message) {
        client.getConsole().println("[action bar] " + message.getString());
    }
}
