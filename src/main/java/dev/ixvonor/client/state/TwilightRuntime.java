package dev.ixvonor.client.state;

import dev.ixvonor.client.TwilightClient;
import dev.ixvonor.client.config.TwilightConfig;
import dev.ixvonor.core.MathUtil;
import dev.ixvonor.core.Radiation;
import dev.ixvonor.core.ScenarioSpec;
import dev.ixvonor.core.StrikeSequence;
import dev.ixvonor.core.ThermalPhysics;
import dev.ixvonor.core.TimeScale;
import dev.ixvonor.core.Timeline;
import dev.ixvonor.core.WindModel;
import dev.ixvonor.core.WinterPhase;
import dev.ixvonor.core.WinterSnapshot;
import dev.ixvonor.net.ScenarioSyncPayload;
import dev.ixvonor.server.RadiationCalc;

import java.util.ArrayList;
import java.util.List;
import java.util.SplittableRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_5294;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * Client-side scenario state. Advances the scenario clocks every tick, computes the physical
 * state of the environment, and publishes the values the rendering layer needs: the winter
 * snapshot, the dose tracker, the colour grade, and the strike-sequence phase.
 */
@Environment(EnvType.CLIENT)
public final class TwilightRuntime {

    private static final TwilightRuntime INSTANCE = new TwilightRuntime();

    /** Seconds per game tick (20 tps). */
    private static final double TICK_SECONDS = 1.0D / 20.0D;

    /** Ticks between autosaves of the local scenario. */
    private static final double SAVE_INTERVAL_TICKS = 600.0D;

    /** A distant strike with its own sequence, timed for its distance from the origin. */
    @Environment(EnvType.CLIENT)
    public static final class DistantInstance {
        public final SavedScenario.DistantStrike strike;
        public final StrikeSequence sequence;
        DistantInstance(SavedScenario.DistantStrike strike, TimeScale scale, double distanceM) {
            this.strike = strike;
            this.sequence = new StrikeSequence(strike.yieldKt(), distanceM, scale);
        }
    }

    // -- which world this state belongs to -------------------------------------

    private String worldKey = "";

    // -- scenario clock ---------------------------------------------------------

    private ScenarioSpec spec;
    private double scenarioTicks;
    private double strikeTime = Double.NaN;
    private double groundZeroX;
    private double groundZeroY;
    private double groundZeroZ;

    private StrikeSequence sequence;
    private final List<DistantInstance> distant = new ArrayList<>();

    // -- winter state -----------------------------------------------------------

    private WinterSnapshot snapshot = WinterSnapshot.CLEAR;
    private WindModel wind = new WindModel(0L);
    private long lastDayTime = -1L;
    private double ticksSinceSave;
    private double lastGradeStep = 0.0D;
    private boolean regrade;
    private long tickCounter;

    // -- whether the current dimension has a normal sky -------------------------

    /** True when the current dimension uses the normal overworld sky type. */
    private boolean skyDimension = true;
    // -- server-driven mode -----------------------------------------------------

    /** True once the server has sent scenario state. */
    private boolean serverDriven;

    // -- per-tick computed environment -------------------------------------------

    private double ambientC = 15.0D;
    private double apparentC = 15.0D;
    private double windSpeed;
    private double windBearing;
    private double exposure = 1.0D;
    private double doseRate = Radiation.BACKGROUND_USV_H;
    private boolean openSky = true;
    private boolean precipitating;
    private double biomeTemperature = 0.8D;
    private final Radiation.DoseTracker dose = new Radiation.DoseTracker();

    private TwilightRuntime() {
    }

    public static TwilightRuntime get() {
        return INSTANCE;
    }

    // -------------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------------

    public void onJoin(class_310 mc) {
        this.worldKey = ScenarioStore.currentWorldKey(mc);
        this.serverDriven = false;
        reset();
        var saved = ScenarioStore.load(this.worldKey);
        if (saved != null) {
            restore(saved);
            TwilightClient.LOGGER.info("Restored scenario {} for {}", saved.spec().presetId(), this.worldKey);
        }
    }

    public void onLeave() {
        saveNow();
        this.serverDriven = false;
        reset();
    }

    /** True once the server has told us what is happening. */
    public boolean serverDriven() {
        return this.serverDriven;
    }

    /** Applies scenario state from the server, or clears the scenario when the server has none. */
    public void applyServer(ScenarioSyncPayload p) {
        // Setting the JVM property -Dixvonor.localonly=true ignores server scenarios
        // and keeps the scenario purely client-side.
        if (Boolean.getBoolean("ixvonor.localonly")) {
            return;
        }

        // An inactive payload still marks the runtime server-driven, so saveNow stops writing
        // local saves for this world.
        if (!p.active()) {
            if (this.spec != null) {
                reset();
                regrade = true;
                // the server removed it: do not resurrect an old local copy
                if (!this.worldKey.isEmpty()) {
                    ScenarioStore.delete(this.worldKey);
                }
            }
            this.serverDriven = true;
            return;
        }
        var incoming = p.spec();
        // Only a different scenario resets the runtime state (colour grade, snapshot,
        // scenario clock); repeated syncs of the same one only correct the clocks.
        boolean fresh = !this.serverDriven || this.spec == null || !this.spec.equals(incoming);
        if (fresh) {
            TwilightClient.LOGGER.info("Scenario {} from the server, day {}",
                    incoming.presetId(), String.format("%.2f", p.scenarioTicks() / 24000.0));
        }
        this.serverDriven = true;

        if (fresh) {
            reset();
            this.spec = incoming;
            this.wind = new WindModel(this.spec.seed());
            this.scenarioTicks = p.scenarioTicks();
            this.strikeTime = p.strikeTime();
            this.groundZeroX = p.groundZeroX();
            this.groundZeroY = p.groundZeroY();
            this.groundZeroZ = p.groundZeroZ();

            List<SavedScenario.DistantStrike> far = new ArrayList<>();
            for (var d : p.distant()) {
                far.add(new SavedScenario.DistantStrike(d.x(), d.z(), d.yieldKt(),
                        d.startOffsetSeconds()));
            }
            buildStrikes(far);

            this.snapshot = computeSnapshot();
            this.lastGradeStep = quantise(this.snapshot.soot() * TwilightConfig.get().intensity);
            setGrade(this.lastGradeStep);
            this.regrade = true;
            // the server is now the source of truth; drop any local save for this world
            if (!this.worldKey.isEmpty()) {
                ScenarioStore.delete(this.worldKey);
            }
        } else {
            // Same scenario, time correction: follow the server's strike time when it is cleared
            // or drifts too far, and the scenario clock when it drifts by more than 40 ticks.
            if (Double.isNaN(p.strikeTime())) {
                this.strikeTime = Double.NaN;
            } else if (Double.isNaN(this.strikeTime) || Math.abs(this.strikeTime - p.strikeTime()) > 0.4D) {
                this.strikeTime = p.strikeTime();
            }
            // Scenario ticks follow world time, so the clock is only snapped back when it is more
            // than 40 ticks (two seconds) out, which absorbs normal network jitter.
            if (Math.abs(this.scenarioTicks - p.scenarioTicks()) > 40) {
                this.scenarioTicks = p.scenarioTicks();
            }
        }
    }

    /** Drop all scenario state. */
    private void reset() {
        this.spec = null;
        this.scenarioTicks = 0.0D;
        this.strikeTime = Double.NaN;
        this.sequence = null;
        this.distant.clear();
        this.snapshot = WinterSnapshot.CLEAR;
        this.lastDayTime = -1L;
        this.ticksSinceSave = 0.0D;
        this.dose.reset();
        setGrade(0.0D);
    }

    private void restore(SavedScenario saved) {
        this.spec = saved.spec();
        this.scenarioTicks = saved.scenarioTicks();
        this.strikeTime = saved.strikeTime();
        this.groundZeroX = saved.groundZeroX();
        this.groundZeroY = saved.groundZeroY();
        this.groundZeroZ = saved.groundZeroZ();
        this.wind = new WindModel(this.spec.seed());
        buildStrikes(saved.distant());
        this.snapshot = computeSnapshot();
        // re-apply the saved grade immediately, so reconnecting never flashes full colour
        // before the first tick.
        this.lastGradeStep = quantise(this.snapshot.soot() * TwilightConfig.get().intensity);
        setGrade(this.lastGradeStep);
    }

    private void buildStrikes(List<SavedScenario.DistantStrike> distantRestore) {
        this.sequence = null;
        this.distant.clear();
        // Without a strike there is no sequence and no distant strikes, whatever list was passed
        // in.
        if (this.spec == null || !this.spec.hasStrike()) {
            return;
        }
        this.sequence = new StrikeSequence(this.spec.yieldKt(), this.spec.distanceM(), this.spec.timeScale());
        if (distantRestore != null) {
            // This recovers the origin the strike was measured from: ground zero minus the bearing
            // offset, the reverse of start(). Each distant strike is timed from that point, not
            // from the player's current position.
            double rad = Math.toRadians(this.spec.bearingDeg());
            double ogX = this.groundZeroX - Math.sin(rad) * this.spec.distanceM();
            double ogZ = this.groundZeroZ + Math.cos(rad) * this.spec.distanceM();
            for (var d : distantRestore) {
                double dist = Math.hypot(d.x() - ogX, d.z() - ogZ);
                // Distances are floored at 1,000 m before building a sequence. For example, a
                // strike 300 m from the origin is timed as if it were 1 km away.
                this.distant.add(new DistantInstance(d, this.spec.timeScale(), Math.max(dist, 1000.0)));
            }
        }
    }

    // -------------------------------------------------------------------------------
    // Scenario control
    // -------------------------------------------------------------------------------

    /**
     * Start a scenario. When {@code playSequence} is set the strike sequence begins 23 seconds
     * before detonation; otherwise the sequence is already complete.
     */
    public void start(ScenarioSpec newSpec, boolean playSequence, class_746 player) {
        reset();
        this.spec = newSpec;
        this.wind = new WindModel(newSpec.seed());
        this.scenarioTicks = 0.0D;

        if (newSpec.hasStrike()) {
            double rad = Math.toRadians(newSpec.bearingDeg());
            // The blast sits ahead: north is -Z, east is +X.
            this.groundZeroX = player.method_23317() + Math.sin(rad) * newSpec.distanceM();
            this.groundZeroZ = player.method_23321() - Math.cos(rad) * newSpec.distanceM();
            this.groundZeroY = player.method_23318();

            List<SavedScenario.DistantStrike> far = rollDistant(newSpec, player);
            buildStrikes(far);
            if (playSequence) {
                // At -23 s the sequence plays from 23 seconds before detonation. The scenario
                // clock stays at 0 until strikeTime reaches 0.
                this.strikeTime = -23.0D;
            } else {
                // One second past the end of the sequence, so strikeBusy() is false and the grade
                // may change at once. Scenario ticks start at 1,800, which is 90 seconds after the
                // strike.
                this.strikeTime = sequence.durationSeconds() + 1.0D;
                // start a short while after the strike
                this.scenarioTicks = 1_800.0D;
            }
        } else {
            this.strikeTime = Double.NaN;
            this.groundZeroX = player.method_23317();
            this.groundZeroY = player.method_23318();
            this.groundZeroZ = player.method_23321();
        }

        this.snapshot = computeSnapshot();
        this.lastGradeStep = quantise(this.snapshot.soot() * TwilightConfig.get().intensity);
        setGrade(this.lastGradeStep);
        this.regrade = true;
        saveNow();
    }

    /** Remove the scenario and return the world to clear weather. */
    public void stop() {
        reset();
        if (!this.worldKey.isEmpty()) {
            ScenarioStore.delete(this.worldKey);
        }
        this.regrade = true;
    }

    /**
     * Advance the scenario clock by the given number of days and return the resulting number of
     * days since the scenario began.
     */
    public double skipDays(double days) {
        if (this.spec == null) {
            return 0.0D;
        }
        // a skip implies the blast belongs to the past, not the future
        if (this.spec.hasStrike() && !Double.isNaN(this.strikeTime) && this.strikeTime < this.sequence.durationSeconds() + 1.0D) {
            this.strikeTime = this.sequence.durationSeconds() + 1.0D;
        }
        this.scenarioTicks += days * 24000.0D;
        this.snapshot = computeSnapshot();
        return daysSince();
    }

    /** Jump the clock to an absolute number of days since the burst. */
    public void debugSetDays(double days) {
        if (this.spec == null) {
            return;
        }
        // Unlike skipDays, a NaN strike time is also pushed to the end of the sequence whenever a
        // sequence exists.
        if (this.sequence != null && (Double.isNaN(this.strikeTime)
                || this.strikeTime < this.sequence.durationSeconds() + 1.0D)) {
            this.strikeTime = this.sequence.durationSeconds() + 1.0D;
        }
        // The minimum of one tick keeps the clock off zero, even for zero or negative days.
        this.scenarioTicks = Math.max(1.0D, days * 24000.0D);
        this.snapshot = computeSnapshot();
    }

    /** Pin the strike sequence to an exact second. Negative is before detonation. */
    public void debugSetStrikeTime(double seconds) {
        if (this.spec == null || this.sequence == null) {
            return;
        }
        this.strikeTime = seconds;
        // A non-negative strike time with the scenario clock at zero is bumped to one tick, so the
        // clock counts as started after detonation.
        if (seconds >= 0.0D && this.scenarioTicks <= 0.0D) {
            this.scenarioTicks = 1.0D;
        }
        this.snapshot = computeSnapshot();
    }

    private List<SavedScenario.DistantStrike> rollDistant(ScenarioSpec s, class_746 player) {
        List<SavedScenario.DistantStrike> out = new ArrayList<>();
        // Seeded from the scenario, so the same spec rolls the same distant strikes.
        SplittableRandom rng = new SplittableRandom(s.seed() ^ 0x5deece66dL);
        for (int i = 0; i < s.distantStrikes(); i++) {
            double bearing = rng.nextDouble(0.0D, 360.0D);
            double dist = rng.nextDouble(70_000.0D, 220_000.0D);
            // The yield is interpolated in log space, so it is log-uniform between 150 and 1,500
            // kt. For example, a draw of 0.5 gives sqrt(150×1500) ≈ 474 kt, not 825.
            double kt = Math.exp(MathUtil.lerp(Math.log(150.0D), Math.log(1_500.0D), rng.nextDouble()));
            double rad = Math.toRadians(bearing);
            out.add(new SavedScenario.DistantStrike(
                    player.method_23317() + Math.sin(rad) * dist,
                    player.method_23321() - Math.cos(rad) * dist,
                    kt, rng.nextDouble(4.0D, 70.0D)));
        }
        return out;
    }

    // -------------------------------------------------------------------------------
    // Persistence
    // -------------------------------------------------------------------------------

    public void saveNow() {
        // Nothing is saved while the server drives the scenario, in a world with no key, or when
        // there is no scenario.
        if (this.serverDriven || this.worldKey.isEmpty() || this.spec == null) {
            return;
        }
        List<SavedScenario.DistantStrike> far = new ArrayList<>();
        for (var d : this.distant) {
            far.add(d.strike);
        }
        ScenarioStore.save(this.worldKey, new SavedScenario(
                this.spec, this.scenarioTicks, this.strikeTime,
                this.groundZeroX, this.groundZeroY, this.groundZeroZ, far));
    }

    // -------------------------------------------------------------------------------
    // The per-tick update
    // -------------------------------------------------------------------------------

    public void tick(class_310 mc, class_638 level, class_746 player) {
        this.tickCounter++;
        TwilightConfig cfg = TwilightConfig.get();
        // This is checked every tick, so changing dimension updates the flag without a rejoin.
        this.skyDimension = level.method_28103().method_29992() == class_5294.class_5401.field_25640;

        if (this.spec != null) {
            advanceClocks(level);
            this.snapshot = computeSnapshot();
            this.ticksSinceSave += 1.0D;
            if (this.ticksSinceSave >= SAVE_INTERVAL_TICKS) {
                this.ticksSinceSave = 0.0D;
                saveNow();
            }
        } else {
            this.snapshot = WinterSnapshot.CLEAR;
        }

        updateEnvironment(level, player, cfg);

        // The grade is quantised to eighths. For example, soot 0.3 at intensity 1.0 gives
        // round(2.4)/8 = 0.25.
        double step = quantise(this.snapshot.soot() * cfg.intensity);
        if (!cfg.deadColors || !cfg.enabled) {
            step = 0.0D;
        }
        // A reload is expensive, and the grade only visibly changes once per step, so wait for it.
        // Never change the grade while the strike sequence is playing.
        if (step != this.lastGradeStep && !strikeBusy()) {
            this.lastGradeStep = step;
            setGrade(step);
            this.regrade = true;
        }
        if (this.regrade) {
            this.regrade = false;
            // reload the world renderer so the new grade takes effect
            mc.field_1769.method_3279();
        }
    }

    /** True while the strike sequence is still playing. */
    private boolean strikeBusy() {
        return this.sequence != null && !Double.isNaN(this.strikeTime)
                && this.strikeTime < this.sequence.durationSeconds();
    }

    // -------------------------------------------------------------------------------
    // Clocks and state
    // -------------------------------------------------------------------------------

    private void advanceClocks(class_638 level) {
        long dayTime = level.method_8532();
        // Before the first tick after a reset, lastDayTime is -1, so the clock advances by one
        // tick rather than by the whole day time.
        long delta = this.lastDayTime < 0L ? 1L : dayTime - this.lastDayTime;
        this.lastDayTime = dayTime;
        // A negative delta or one above 30,000 ticks, more than a full 24,000-tick day, counts as
        // a jump. It advances only one tick, so sleeping or /time never ages the winter by days.
        if (delta < 0L || delta > 30_000L) {
            delta = 1L; // time jumped (sleep, /time, a reconnect): do not fast-forward the scenario
        }

        // While a strike is set, the sequence clock always runs at real time, 1/20 s per tick. The
        // scenario clock follows world time, but only once detonation is reached, so the countdown
        // never ages the winter.
        if (!Double.isNaN(this.strikeTime)) {
            this.strikeTime += TICK_SECONDS;
            if (this.strikeTime >= 0.0D) {
                // once the strike has detonated the scenario clock runs
                this.scenarioTicks += delta;
            }
        } else {
            this.scenarioTicks += delta;
        }
    }

    private WinterSnapshot computeSnapshot() {
        if (this.spec == null) {
            return WinterSnapshot.CLEAR;
        }
        // A scenario with a strike stays visually clear until detonation, including while the
        // countdown is negative.
        if (this.spec.hasStrike() && (Double.isNaN(this.strikeTime) || this.strikeTime < 0.0D)) {
            return WinterSnapshot.CLEAR;
        }
        double days = Timeline.effectiveDays(this.spec, this.scenarioTicks / 24000.0D);
        return Timeline.at(this.spec, days);
    }

    private void updateEnvironment(class_638 level, class_746 player, TwilightConfig cfg) {
        class_2338 head = class_2338.method_49638(player.method_33571());

        class_1959 biome = level.method_23753(head).comp_349();
        this.biomeTemperature = biome.method_8712();

        double seconds = level.method_8510() * TICK_SECONDS;
        long windSeed = this.spec != null ? this.spec.seed() : 0L;
        // With no scenario, the wind model is rebuilt each tick with seed 0. The fallback strength
        // then follows the rain level: 0.12 when dry, 0.67 in full rain.
        if (this.spec == null) {
            this.wind = new WindModel(windSeed);
        }
        double windStrength = this.spec != null ? this.snapshot.wind() : (0.12D + 0.55D * level.method_8430(1.0F));
        this.windSpeed = this.wind.speed(seconds, windStrength);
        this.windBearing = this.wind.bearing(seconds,
                this.spec != null ? this.spec.windBearingDeg() : 250.0D);

        double tempDrop = this.spec != null ? this.snapshot.tempDropC() * cfg.intensity : 0.0D;
        double soot = this.spec != null ? this.snapshot.soot() * cfg.intensity : 0.0D;

        this.ambientC = ThermalPhysics.ambientC(this.biomeTemperature, player.method_23318(),
                level.method_8532(), tempDrop, soot);
        this.apparentC = ThermalPhysics.windChillC(this.ambientC, this.windSpeed);

        int surfaceY = level.method_8624(class_2902.class_2903.field_13197, head.method_10263(), head.method_10260());
        // A surface height at or below head height counts as open sky. roofDepth is how many
        // blocks the motion-blocking surface sits above the head, 0 in the open.
        this.openSky = surfaceY <= head.method_10264();
        int roofCover = 0;
        for (int up = 1; up <= 4; up++) {
            if (level.method_8320(head.method_10086(up)).method_26225()) {
                roofCover++;
            }
        }
        double roofDepth = Math.max(0, surfaceY - head.method_10264());
        // Ashfall only counts as precipitation above 0.2 and only under open sky.
        this.precipitating = this.openSky && this.snapshot.ashfall() > 0.2D;
        this.exposure = Radiation.exposureFactor(this.openSky, roofCover, roofDepth, this.precipitating);

        // Outdoor dose rate above a 0.12 uSv/h background, then attenuated by exposure.
        double outdoor = Radiation.BACKGROUND_USV_H;
        if (this.spec != null && this.spec.falloutIntensity() > 0.0D) {
            // Fallout is normalised by the spec's intensity, so the peak dose rate is scaled by
            // the snapshot's share of it. The check above guards against dividing by zero.
            double factor = this.snapshot.fallout() / this.spec.falloutIntensity();
            outdoor += Radiation.peakDoseRateUsvH(this.spec.falloutIntensity()) * factor;
            // airborne ash adds a little:
            outdoor += 4.0D * this.snapshot.ashfall() * this.spec.falloutIntensity();
        }
        // Exposure only scales the part above background. For example, outdoor 10.12 at exposure
        // 0.1 gives 0.12 + 10 × 0.1 = 1.12 µSv/h.
        this.doseRate = Radiation.BACKGROUND_USV_H + (outdoor - Radiation.BACKGROUND_USV_H) * this.exposure;

        // In a server-driven world the dose is scaled by the share this player's body receives,
        // and accumulates 30x faster.
        double bodyShare = this.serverDriven ? RadiationCalc.bodyShare(player) : 1.0D;
        double speed = this.serverDriven ? RadiationCalc.DOSE_TIME_SCALE : 1.0D;
        // The dose accumulates every tick, even without a scenario, at the 0.12 background rate
        // times exposure.
        this.dose.accumulate(this.doseRate * bodyShare * speed, TICK_SECONDS);
    }

    /** Quantise so small changes never trigger renderer reloads. */
    private static double quantise(double v) {
        // The value is clamped to [0,1] first, so the result is one of nine steps: 0, 0.125, … 1.
        return Math.round(MathUtil.saturate(v) * 8.0D) / 8.0D;
    }

    private static void setGrade(double value) {
        TwilightRuntime.colorGrade = value;
    }

    // -------------------------------------------------------------------------------
    // Queries
    // -------------------------------------------------------------------------------

    /** Colour grade strength in [0,1], updated on the tick. */
    public static volatile double colorGrade = 0.0D;

    public boolean hasScenario() {
        return this.spec != null;
    }

    public boolean isEnabled() {
        return TwilightConfig.get().enabled;
    }

    /** True when the current dimension uses the normal overworld sky type. */
    public boolean skyDimension() {
        return this.skyDimension;
    }

    public ScenarioSpec spec() {
        return this.spec;
    }

    public WinterSnapshot snapshot() {
        return this.snapshot;
    }

    public double daysSince() {
        return this.spec == null ? -1.0D : Timeline.effectiveDays(this.spec, this.scenarioTicks / 24000.0D);
    }

    public StrikeSequence sequence() {
        return this.sequence;
    }

    /** Seconds since ground zero detonated, in sequence time. Negative is before detonation. */
    public double strikeTime(float partialTick) {
        return Double.isNaN(this.strikeTime) ? Double.NaN : this.strikeTime + partialTick * TICK_SECONDS;
    }

    public double rawStrikeTime() {
        return this.strikeTime;
    }

    public boolean strikeVisible() {
        return this.sequence != null && !Double.isNaN(this.strikeTime);
    }

    public class_243 groundZero() {
        return new class_243(this.groundZeroX, this.groundZeroY, this.groundZeroZ);
    }

    public List<DistantInstance> distant() {
        return this.distant;
    }

    public WinterPhase phase() {
        if (this.spec == null) {
            return WinterPhase.CLEAR;
        }
        if (this.sequence != null && !Double.isNaN(this.strikeTime) && this.strikeTime < this.sequence.durationSeconds()) {
            return this.sequence.at(this.strikeTime).phase();
        }
        return this.snapshot.phase();
    }

    public double ambientC() {
        return this.ambientC;
    }

    public double apparentC() {
        return this.apparentC;
    }

    public double windSpeed() {
        return this.windSpeed;
    }

    public double windBearing() {
        return this.windBearing;
    }

    /** Wind's eastward component. */
    public double windEast() {
        return this.wind.east(this.windSpeed, this.windBearing);
    }

    /** Wind's southward component. */
    public double windSouth() {
        return this.wind.south(this.windSpeed, this.windBearing);
    }

    public double exposure() {
        return this.exposure;
    }

    public double doseRate() {
        return this.doseRate;
    }

    public boolean openSky() {
        return this.openSky;
    }

    public boolean precipitating() {
        return this.precipitating;
    }

    public double biomeTemperature() {
        return this.biomeTemperature;
    }

    public Radiation.DoseTracker dose() {
        return this.dose;
    }

    public long tickCounter() {
        return this.tickCounter;
    }

    /** Soot level scaled by the configured intensity, clamped to [0,1]. */
    public double soot() {
        return MathUtil.saturate(this.snapshot.soot() * TwilightConfig.get().intensity);
    }
}
