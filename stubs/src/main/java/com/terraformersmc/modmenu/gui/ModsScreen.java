// Stand-in for Mod Menu's ModsScreen.
package com.terraformersmc.modmenu.gui;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * The list of loaded mods, one button each; a mod's button opens its config screen, with this
 * screen as parent. The stand-in loader gives the "modmenu" entrypoints in the order of the mods,
 * without saying whose they are, so they are paired with the mods in that order (exact while every
 * mod has one, as the one mod here does); a mod without one has a disabled button.
 */
public class ModsScreen extends class_437 {
    private final class_437 parent;

    public ModsScreen(class_437 parent) {
        super(class_2561.method_43471("modmenu.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        List<String> mods = FabricLoader.getInstance().getModIds();
        List<ModMenuApi> entrypoints = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class);
        for (int i = 0; i < mods.size(); i++) {
            ModMenuApi api = i < entrypoints.size() ? entrypoints.get(i) : null;
            class_4185 button = class_4185.method_46430(class_2561.method_43470(mods.get(i)),
                b -> field_22787.method_1507(api.getModConfigScreenFactory().create(this))).method_46431();
            button.field_22763 = api != null;
            method_37063(button);
        }
        method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419()).method_46431());
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
