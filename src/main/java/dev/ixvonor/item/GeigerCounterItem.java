/*
 * On use, looks up ScenarioData for the player's server and its snapshot, computes an ambient rate
 * with RadiationCalc, and sends one message with that rate, the DOSE_TOTAL attachment and a stage
 * derived from DOSE_EFFECTIVE. Only the server side with a class_3222 player does this work; every
 * other call returns early.
 */
package dev.ixvonor.item;

import dev.ixvonor.core.Radiation;
import dev.ixvonor.core.WinterSnapshot;
import dev.ixvonor.server.ModAttachments;
import dev.ixvonor.server.RadiationCalc;
import dev.ixvonor.server.ScenarioData;
import dev.ixvonor.server.ScenarioManager;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Shows the holder's ambient dose rate, accumulated total dose and radiation sickness stage.
 */
public class GeigerCounterItem extends class_1792 {
    public GeigerCounterItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (level.field_9236 || !(player instanceof class_3222 sp)) {
            return class_1271.method_29237(stack, level.field_9236);
        }
        ScenarioData data = ScenarioManager.data(sp.method_5682());
        WinterSnapshot snap = ScenarioManager.snapshot(data);
        double rate = RadiationCalc.ambientRate(sp, data.spec, snap);
        // Both attachments default to 0.0 when absent, so a fresh player shows a total of 0.000
        // and the stage Radiation gives for zero.
        double eff = sp.getAttachedOrElse(ModAttachments.DOSE_EFFECTIVE, 0.0);
        double total = sp.getAttachedOrElse(ModAttachments.DOSE_TOTAL, 0.0);
        // The stage uses the effective dose, not the total. The total gets three decimals in the
        // default locale, so 0.01234 shows as 0.012, or 0,012 where the locale uses a comma.
        sp.method_7353(class_2561.method_43469("ixvonor.geiger.reading",
                Radiation.formatDoseRate(rate),
                String.format("%.3f", total),
                Radiation.sicknessStage(eff)), true);
        // The method_7906 call with 10 runs only after a reading was sent, never on the early
        // return.
        player.method_7357().method_7906(this, 10);
        return class_1271.method_22428(stack);
    }
}
