// Stand-in for Minecraft's TitleScreen (intermediary class_442).
package net.minecraft;

import com.terraformersmc.modmenu.gui.ModsScreen;

/**
 * The title screen; the stand-in's has only its title (worlds open with the console's .join) and
 * the Mods button that Mod Menu adds to it.
 */
public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43471("narrator.screen.title"));
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43471("modmenu.title"),
            b -> field_22787.method_1507(new ModsScreen(this))).method_46431());
    }
}
