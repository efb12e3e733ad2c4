// Stand-in for Fabric API's KeyBindingHelper.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    /** Adds the binding to the game's key bindings, so that pressing its key counts. */
    public static class_304 registerKeyBinding(class_304 binding) {
        // Fabric API rejects a binding registered twice; this adds without checking.
        class_304.ALL.add(binding);
        return binding;
    }
}
