// Stand-in for Fabric Loader's Mixin bootstrap: weaves the mods' mixin configs into the game's classes.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.bytebuddy.agent.ByteBuddyAgent;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Starts Mixin with the stand-in's service on the client side, adds each config, and weaves every
 * net.minecraft class as it loads, through an instrumentation agent installed in this JVM. The
 * targets of the configs' mixins are loaded at once, so that a mixin that does not apply stops the
 * boot, and a target that loaded before the weaving (and so was never woven) is reported.
 */
public final class FabricMixinBootstrap {
    private static final Set<String> WOVEN = ConcurrentHashMap.newKeySet();
    private static volatile Throwable failure;

    private FabricMixinBootstrap() {
    }

    public static void weave(List<String> configs) {
        if (configs.isEmpty()) return;
        MixinBootstrap.init();
        MixinEnvironment environment = MixinEnvironment.getDefaultEnvironment();
        // Always the client side, even for a server; Fabric Loader takes the side from the
        // environment it launched in.
        environment.setSide(MixinEnvironment.Side.CLIENT);
        for (String config : configs) Mixins.addConfiguration(config);
        IMixinTransformer transformer = ((KnotMixinService) MixinService.getService()).transformerFactory().createTransformer();
        MixinExtrasBootstrap.init();

        Instrumentation instrumentation = ByteBuddyAgent.install();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only net.minecraft classes loading for the first time are woven, while under
                // Fabric Loader mixins can also target other classes, such as mods'.
                if (name == null || redefined != null || !name.startsWith("net/minecraft/")) return null;
                try {
                    byte[] woven = transformer.transformClass(MixinEnvironment.getDefaultEnvironment(), name.replace('/', '.'), bytes);
                    WOVEN.add(name.replace('/', '.'));
                    return woven;
                } catch (Throwable t) {
                    // The JVM drops what a transformer throws; kept here so that the boot can fail with it.
                    if (failure == null) failure = t;
                    return null;
                }
            }
        });

        ClassLoader loader = FabricMixinBootstrap.class.getClassLoader();
        for (String target : targets(configs)) {
            try {
                Class.forName(target, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                throw new IllegalStateException("Mixin target " + target + " could not be loaded", e);
            }
            if (failure != null) throw new IllegalStateException("Mixins could not be applied to " + target, failure);
            if (!WOVEN.contains(target)) throw new IllegalStateException("Mixin target " + target + " loaded before the mixins were woven");
        }
    }

    /** The classes that the client and common mixins of the configs name. */
    private static List<String> targets(List<String> configs) {
        List<String> targets = new ArrayList<>();
        KnotMixinService service = (KnotMixinService) MixinService.getService();
        for (String config : configs) {
            JsonObject json;
            try (InputStream in = service.getResourceAsStream(config)) {
                json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("Could not read mixin config " + config, e);
            }
            String pkg = json.get("package").getAsString();
            for (String list : new String[] {"mixins", "client"}) {
                if (!json.has(list)) continue;
                for (JsonElement mixin : json.getAsJsonArray(list)) targets.addAll(targetsOf(service, pkg + "." + mixin.getAsString()));
            }
        }
        return targets;
    }

    private static List<String> targetsOf(KnotMixinService service, String mixin) {
        List<String> targets = new ArrayList<>();
        try {
            ClassNode node = service.getClassNode(mixin);
            for (AnnotationNode annotation : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
                if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
                for (int i = 0; i < annotation.values.size(); i += 2) {
                    String key = (String) annotation.values.get(i);
                    if (!key.equals("value") && !key.equals("targets")) continue;
                    for (Object value : (List<?>) annotation.values.get(i + 1)) {
                        targets.add(value instanceof Type type ? type.getClassName() : ((String) value).replace('/', '.'));
                    }
                }
            }
        } catch (ClassNotFoundException | IOException e) {
            throw new IllegalStateException("Mixin " + mixin + " is not on the class path", e);
        }
        return targets;
    }
}
