// Stand-in for Minecraft's ShaderProgram (intermediary class_5944): a name, no GPU program.
package net.minecraft;

public class class_5944 {
    private final String name;

    public class_5944(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
