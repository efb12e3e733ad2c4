// Stand-in for Mod Menu's ModMenuApi.
package com.terraformersmc.modmenu.api;

/** A mod's "modmenu" entrypoint: what Mod Menu's list offers for the mod. */
public interface ModMenuApi {
    /**
     * Abstract here; Mod Menu gives it a default whose factory makes no screen.
     */
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
