// Stand-in for Minecraft's LivingEntity (intermediary class_1309).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

/** An entity with health, attributes, status effects and equipment. */
public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, Double> attributes = new HashMap<>();
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = FabricDefaultAttributeRegistry.get(type);
        if (defaults != null) attributes.putAll(defaults.values());
        for (class_1304 slot : class_1304.values()) equipment.put(slot, class_1799.EMPTY);
        health = getMaxHealth();
    }

    public double getAttributeValue(class_6880<class_1320> attribute) {
        return attributes.getOrDefault(attribute, attribute.comp_349().defaultValue());
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(class_5134.field_23716);
    }

    public float method_6032() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    /** Takes {@code amount} off the health; at zero the entity dies. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // No armour, resistance or hurt cooldown here: each positive hit on a living entity on the
        // server takes its full amount, unlike Minecraft.
        if (world.field_9236 || !method_5805() || amount <= 0.0F) return false;
        setHealth(health - amount);
        if (health <= 0.0F) onDeath(source);
        return true;
    }

    protected void onDeath(class_1282 source) {
        // The entity is removed at once on death, unlike Minecraft, where a dead living entity
        // stays for a 20-tick death animation before it goes.
        discard();
    }

    public boolean method_6121(class_1297 target) {
        return target.method_5643(class_1282.mobAttack(this), (float) getAttributeValue(class_5134.field_23721));
    }

    public boolean method_6092(class_1293 effect) {
        return method_37222(effect, null);
    }

    /** Adds the effect, or upgrades the one of its type already on the entity. */
    public boolean method_37222(class_1293 effect, class_1297 source) {
        class_1293 current = effects.get(effect.getEffectType());
        if (current == null) {
            effects.put(effect.getEffectType(), effect);
            return true;
        }
        return current.upgrade(effect);
    }

    public boolean method_6016(class_6880<class_1291> type) {
        return effects.remove(type) != null;
    }

    public boolean method_6059(class_6880<class_1291> type) {
        return effects.containsKey(type);
    }

    public class_1293 getStatusEffect(class_6880<class_1291> type) {
        return effects.get(type);
    }

    public Collection<class_1293> getStatusEffects() {
        return effects.values();
    }

    public void clearStatusEffects() {
        effects.clear();
    }

    @Override
    public void tick() {
        super.tick();
        for (class_1293 effect : new ArrayList<>(effects.values())) {
            if (!method_5805()) return;
            if (!effect.update(this)) effects.remove(effect.getEffectType(), effect);
        }
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.get(slot);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    public boolean method_6109() {
        return false;
    }

    protected class_3414 method_6011(class_1282 source) {
        return null;
    }

    protected class_3414 method_6002() {
        return null;
    }
}
