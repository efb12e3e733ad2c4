/*
 * A server-to-client record that flattens a ScenarioSpec together with run state: elapsed scenario
 * ticks, strike time, ground zero and a list of distant strikes. The sending side builds it with
 * of(), the receiving side turns it back into a ScenarioSpec with spec(), and inactive() supplies
 * a placeholder with active false. write and read, joined by CODEC, must keep the same field
 * sequence, ending with the length-prefixed distant list.
 */
package dev.ixvonor.net;

import dev.ixvonor.TwilightMod;
import dev.ixvonor.core.ScenarioSpec;
import dev.ixvonor.core.TimeScale;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * S2C: scenario state snapshot (spec, elapsed scenario time, strike time, ground zero and distant strikes).
 */
public record ScenarioSyncPayload(boolean active, String presetId, long seed, double yieldKt,
                                  double distanceM, double bearingDeg, double windBearingDeg, double burstHeightM,
                                  int distantStrikes, double falloutIntensity, double severity,
                                  double maxTempDropC, boolean startsInWinter, boolean endless, String timeScaleId,
                                  double scenarioTicks, double strikeTime,
                                  double groundZeroX, double groundZeroY, double groundZeroZ,
                                  List<Distant> distant) implements class_8710 {

    /**
     * One distant strike, sent as four doubles in the order x, z, yieldKt, startOffsetSeconds; it
     * carries no height.
     */
    public record Distant(double x, double z, double yieldKt, double startOffsetSeconds) {
    }

    public static final class_8710.class_9154<ScenarioSyncPayload> TYPE =
            new class_8710.class_9154<>(TwilightMod.id("scenario_sync"));

    public static final class_9139<class_9129, ScenarioSyncPayload> CODEC =
            class_9139.method_56438((p, buf) -> p.write(buf), ScenarioSyncPayload::read);

    public static ScenarioSyncPayload inactive() {
        // The placeholder has zeroed numbers, empty strings and list, and the COMPRESSED time
        // scale id. strikeTime is Double.NaN, so every numeric comparison against it is false.
        return new ScenarioSyncPayload(false, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, false,
                TimeScale.COMPRESSED.id, 0, Double.NaN, 0, 0, 0, List.of());
    }

    public static ScenarioSyncPayload of(ScenarioSpec s, double scenarioTicks, double strikeTime,
                                         double gx, double gy, double gz, List<Distant> far) {
        // Spec fields are copied one by one, the time scale is reduced to its id, and the far list
        // is stored as given.
        return new ScenarioSyncPayload(true, s.presetId(), s.seed(), s.yieldKt(), s.distanceM(),
                s.bearingDeg(), s.windBearingDeg(), s.burstHeightM(), s.distantStrikes(),
                s.falloutIntensity(), s.severity(), s.maxTempDropC(), s.startsInWinter(), s.endless(), s.timeScale().id,
                scenarioTicks, strikeTime, gx, gy, gz, far);
    }

    public ScenarioSpec spec() {
        // The inverse of of(): the id becomes a TimeScale again through TimeScale.byId, and the
        // run-state fields are left out of the result.
        return new ScenarioSpec(presetId, seed, yieldKt, distanceM, bearingDeg, windBearingDeg,
                burstHeightM, distantStrikes, falloutIntensity, severity, maxTempDropC, startsInWinter, endless, TimeScale.byId(timeScaleId));
    }

    private void write(class_9129 buf) {
        buf.method_52964(active);
        buf.method_10814(presetId);
        buf.method_52974(seed);
        buf.method_52940(yieldKt);
        buf.method_52940(distanceM);
        buf.method_52940(bearingDeg);
        buf.method_52940(windBearingDeg);
        buf.method_52940(burstHeightM);
        // distantStrikes is sent as its own int and is independent of distant.size(), which is
        // written separately at the end.
        buf.method_10804(distantStrikes);
        buf.method_52940(falloutIntensity);
        buf.method_52940(severity);
        buf.method_52940(maxTempDropC);
        buf.method_52964(startsInWinter);
        buf.method_52964(endless);
        buf.method_10814(timeScaleId);
        buf.method_52940(scenarioTicks);
        buf.method_52940(strikeTime);
        buf.method_52940(groundZeroX);
        buf.method_52940(groundZeroY);
        buf.method_52940(groundZeroZ);
        // The list is length-prefixed, so two entries are written as the count 2 followed by eight
        // doubles.
        buf.method_10804(distant.size());
        for (Distant d : distant) {
            buf.method_52940(d.x());
            buf.method_52940(d.z());
            buf.method_52940(d.yieldKt());
            buf.method_52940(d.startOffsetSeconds());
        }
    }

    private static ScenarioSyncPayload read(class_9129 buf) {
        // Each field is read into a local one at a time so the sequence mirrors write line for
        // line; a field added to write needs its read at the same position here.
        boolean active = buf.readBoolean();
        String presetId = buf.method_19772();
        long seed = buf.readLong();
        double yieldKt = buf.readDouble();
        double distanceM = buf.readDouble();
        double bearingDeg = buf.readDouble();
        double windBearingDeg = buf.readDouble();
        double burstHeightM = buf.readDouble();
        int distantStrikes = buf.method_10816();
        double falloutIntensity = buf.readDouble();
        double severity = buf.readDouble();
        double maxTempDropC = buf.readDouble();
        boolean startsInWinter = buf.readBoolean();
        boolean endless = buf.readBoolean();
        String timeScaleId = buf.method_19772();
        double scenarioTicks = buf.readDouble();
        double strikeTime = buf.readDouble();
        double gx = buf.readDouble();
        double gy = buf.readDouble();
        double gz = buf.readDouble();
        int n = buf.method_10816();
        // Presized to n and filled with n Distant entries, each built from four doubles read left
        // to right.
        List<Distant> far = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            far.add(new Distant(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble()));
        }
        return new ScenarioSyncPayload(active, presetId, seed, yieldKt, distanceM, bearingDeg,
                windBearingDeg, burstHeightM, distantStrikes, falloutIntensity, severity, maxTempDropC, startsInWinter, endless, timeScaleId,
                scenarioTicks, strikeTime, gx, gy, gz, far);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
