/*
 * On use, computes ambient temperature from the biome value at the block of method_33571, the
 * player's height, method_8532, and the scenario's temperature drop and soot, then applies wind
 * chill from a WindModel and sends both figures. With no active scenario, drop and soot are 0.0,
 * the WindModel seed is 0L and the wind strength falls back to a value tied to method_8430. Like
 * GeigerCounterItem, it reads ScenarioManager.data and then its snapshot, and only on the server
 * with a class_3222 player.
 */
package dev.ixvonor.item;

import dev.ixvonor.core.ThermalPhysics;
import dev.ixvonor.core.WindModel;
import dev.ixvonor.core.WinterSnapshot;
import dev.ixvonor.server.ScenarioData;
import dev.ixvonor.server.ScenarioManager;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Shows the ambient temperature at the holder's eye position and the wind-chilled apparent temperature. */
public class ThermometerItem extends class_1792 {
    public ThermometerItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (level.field_9236 || !(player instanceof class_3222 sp)) {
            return class_1271.method_29237(stack, level.field_9236);
        }
        class_3218 server = sp.method_51469();
        ScenarioData data = ScenarioManager.data(sp.method_5682());
        WinterSnapshot snap = ScenarioManager.snapshot(data);
        class_2338 head = class_2338.method_49638(player.method_33571());
        double biomeTemp = server.method_23753(head).comp_349().method_8712();
        // An inactive scenario contributes nothing here, so ambientC sees only the biome, height
        // and method_8532 inputs.
        double drop = data.active() ? snap.tempDropC() : 0.0;
        double soot = data.active() ? snap.soot() : 0.0;
        double ambient = ThermalPhysics.ambientC(biomeTemp, player.method_23318(), server.method_8532(), drop, soot);

        var wind = new WindModel(data.active() ? data.spec.seed() : 0L);
        // The fallback strength is 0.12 + 0.55 * method_8430(1.0F): 0.0 gives 0.12 and 1.0 gives
        // 0.67.
        double strength = data.active() ? snap.wind() : 0.12 + 0.55 * server.method_8430(1.0F);
        // The time input is method_8510 scaled by 0.05, so 1200 becomes 60.0.
        double speed = wind.speed(server.method_8510() * 0.05, strength);
        double apparent = ThermalPhysics.windChillC(ambient, speed);

        // Ambient gets one decimal and apparent is rounded to a whole number, so -12.34 and -20.6
        // show as -12.3 and -21.
        sp.method_7353(class_2561.method_43469("ixvonor.thermometer.reading",
                String.format("%.1f", ambient), String.format("%.0f", apparent)), true);
        player.method_7357().method_7906(this, 10);
        return class_1271.method_22428(stack);
    }
}
