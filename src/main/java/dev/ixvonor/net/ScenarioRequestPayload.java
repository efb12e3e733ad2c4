/*
 * A client-to-server record holding one action code plus every argument any action could need;
 * each static factory fills the fields its action does not use with 0, false or empty strings. Net
 * receives it and checks ScenarioManager.mayControl before passing it to handleRequest. CODEC
 * pairs write and read, which must handle the fields in the same order.
 */
package dev.ixvonor.net;

import dev.ixvonor.TwilightMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** C2S: a scenario control request; the server checks the sender's permission before acting on it. */
public record ScenarioRequestPayload(int action, String presetId, long seed, boolean sequence,
                                     String timeScaleId, double yieldKt, double distanceKm,
                                     double bearingDeg, double days) implements class_8710 {

    /**
     * These are the values of action that the factory methods below use.
     */
    public static final int START = 0;
    public static final int DETONATE = 1;
    public static final int STOP = 2;
    public static final int SKIP = 3;

    public static final class_8710.class_9154<ScenarioRequestPayload> TYPE =
            new class_8710.class_9154<>(TwilightMod.id("scenario_request"));

    public static final class_9139<class_9129, ScenarioRequestPayload> CODEC =
            class_9139.method_56438((p, buf) -> p.write(buf), ScenarioRequestPayload::read);

    public static ScenarioRequestPayload start(String presetId, long seed, boolean sequence, String timeScaleId) {
        return new ScenarioRequestPayload(START, presetId, seed, sequence, timeScaleId, 0, 0, 0, 0);
    }

    public static ScenarioRequestPayload detonate(double yieldKt, double distanceKm, double bearingDeg, long seed, String timeScaleId) {
        // A detonation always names the strategic preset and sets sequence true; days stays 0.
        return new ScenarioRequestPayload(DETONATE, "strategic", seed, true, timeScaleId, yieldKt, distanceKm, bearingDeg, 0);
    }

    public static ScenarioRequestPayload stop() {
        return new ScenarioRequestPayload(STOP, "", 0, false, "", 0, 0, 0, 0);
    }

    public static ScenarioRequestPayload skip(double days) {
        return new ScenarioRequestPayload(SKIP, "", 0, false, "", 0, 0, 0, days);
    }

    private void write(class_9129 buf) {
        // The nine fields are written in declaration order: action, presetId, seed, sequence,
        // timeScaleId, then the four doubles.
        buf.method_10804(action);
        buf.method_10814(presetId);
        buf.method_52974(seed);
        buf.method_52964(sequence);
        buf.method_10814(timeScaleId);
        buf.method_52940(yieldKt);
        buf.method_52940(distanceKm);
        buf.method_52940(bearingDeg);
        buf.method_52940(days);
    }

    private static ScenarioRequestPayload read(class_9129 buf) {
        // Java evaluates constructor arguments left to right, so these reads consume the buffer in
        // the order write filled it; swapping two reads of the same type would swap their values
        // without any error.
        return new ScenarioRequestPayload(buf.method_10816(), buf.method_19772(), buf.readLong(), buf.readBoolean(),
                buf.method_19772(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
