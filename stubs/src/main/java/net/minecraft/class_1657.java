// Stand-in for Minecraft's PlayerEntity (intermediary class_1657).
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;

/** A player: profile, inventory, game mode, hunger, item cooldowns and statistics. */
public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    private final class_1796 cooldowns = new class_1796();
    private final Map<class_2960, Integer> stats = new HashMap<>();
    private class_1934 gameMode = class_1934.field_9215;
    private int foodLevel = 20;
    private float saturation = 5.0F;
    private float exhaustion;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.PLAYER, world);
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    public class_1934 getGameMode() {
        return gameMode;
    }

    public void setGameMode(class_1934 gameMode) {
        this.gameMode = gameMode;
    }

    public boolean method_7337() {
        return gameMode == class_1934.field_9220;
    }

    @Override
    public boolean method_7325() {
        return gameMode == class_1934.field_9219;
    }

    public abstract void method_7353(class_2561 message, boolean overlay);

    public void method_7281(class_2960 stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public int getStat(class_2960 stat) {
        return stats.getOrDefault(stat, 0);
    }

    /** Hunger: every 4 exhaustion takes a point of saturation, or of food once saturation is gone. */
    public void method_7322(float amount) {
        if (method_7337() || method_7325()) return;
        // Every whole step of 4 exhaustion is taken at once here. The game's hunger manager takes
        // one step per tick, does not take food on Peaceful, and also handles healing and
        // starving. This stub does none of that.
        exhaustion = Math.min(exhaustion + amount, 40.0F);
        while (exhaustion > 4.0F) {
            exhaustion -= 4.0F;
            if (saturation > 0.0F) saturation = Math.max(saturation - 1.0F, 0.0F);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public boolean canConsume(boolean ignoreHunger) {
        return ignoreHunger || method_7337() || foodLevel < 20;
    }

    /** Eats {@code stack}: food and saturation, the food's effects by their chances, one item used up. */
    public void eatFood(class_1799 stack, class_4174 food) {
        foodLevel = Math.min(foodLevel + food.nutrition(), 20);
        saturation = Math.min(saturation + food.saturation(), foodLevel);
        for (class_4174.StatusEffectEntry entry : food.effects()) {
            if (field_5974.method_43057() < entry.probability()) method_6092(entry.effect().copy());
        }
        if (!method_7337()) stack.decrement(1);
    }

    @Override
    protected float getEyeHeight() {
        return 1.62F;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43470(profile.name());
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.getMainHandStack() : super.method_6118(slot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) inventory.setStack(inventory.selectedSlot, stack);
        else super.method_5673(slot, stack);
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.update();
    }
}
