package app.sync;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * The home list's first item (scope, composer, flags): the resting heart-rate ring card for the
 * selected sleep window, drawn by HeartRateCardContent from the window's summary (Write kind 2).
 * The main button syncs, the two outlined buttons import and export a backup, and the window
 * selector steps windowChoice back one night. The records page that the list also hands over is
 * not read by the card.
 */
public final class RestingHeartRateCard implements Function3 {
    public final SleepWindow window;
    public final boolean available;
    public final boolean syncing;
    public final Function2 windowRows;
    public final Function0 onSync;
    public final Function0 onImport;
    public final Function0 onExport;
    public final MutableValueHolder windowChoice;
    public final IntState storedCount;
    public final MutableValueHolder summary;

    public RestingHeartRateCard(SleepWindow window, boolean available, boolean syncing, Function2 windowRows, Function0 onSync, Function0 onImport, Function0 onExport, MutableValueHolder windowChoice, IntState storedCount, MutableValueHolder summary, MutableValueHolder records) {
        this.window = window;
        this.available = available;
        this.syncing = syncing;
        this.windowRows = windowRows;
        this.onSync = onSync;
        this.onImport = onImport;
        this.onExport = onExport;
        this.windowChoice = windowChoice;
        this.storedCount = storedCount;
        this.summary = summary;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UiComposer composer = (UiComposer) obj2;
        ThemeColors colors = (ThemeColors) composer.readLocal(ThemeLocals.current);
        HeartRateSummary summary = (HeartRateSummary) this.summary.getValue();
        // Before the first summary arrives the card shows no rate, like a window without readings.
        Double bpm = summary != null ? summary.resting.average : null;
        int readings = summary != null ? summary.resting.count : 0;
        boolean enabled = bpm != null;
        long tint = enabled ? colors.accent : colors.mutedTextColor;
        int nightsBack = (Integer) this.windowChoice.getValue();
        // The chip names the selected night, or says that nothing is stored yet.
        String night = nightsBack == 0 ? "Last night" : nightsBack == 1 ? "1 night ago" : nightsBack + " nights ago";
        LabelText chip = new LabelText(this.storedCount.getValue() == 0 ? "No data yet" : night);
        // The ring fills to the resting rate on a 0 to 120 bpm scale.
        float fraction = bpm != null ? (float) Math.min(1.0, bpm / 120.0) : 0.0F;
        // The ring sweeps to a new fraction in 600 ms (ProgressEmitter kind 0 on the main thread's frames), replacing
        // a sweep still running; reading the swept value here recomposes the card at each frame.
        boolean changedFraction = composer.changed(fraction);
        Object ringState = composer.rememberedValue();
        if (ringState == SlotMarkers.EMPTY) {
            ringState = new MutableValueHolder(0.0F);
            composer.updateRememberedValue(ringState);
        }
        Object animator = composer.rememberedValue();
        if (animator == SlotMarkers.EMPTY) {
            MutableValueHolder sweep = (MutableValueHolder) ringState;
            Ref.ObjectRef owner = new Ref.ObjectRef();
            owner.element = new ProgressAnimator(0.0F, (Function1) value -> {
                sweep.setValue(value);
                return Unit.INSTANCE;
            });
            animator = owner;
            composer.updateRememberedValue(animator);
        }
        Object running = composer.rememberedValue();
        if (running == SlotMarkers.EMPTY) {
            running = new Job[1];
            composer.updateRememberedValue(running);
        }
        if (changedFraction) {
            Job[] sweepJob = (Job[]) running;
            ProgressEmitter emitter = new ProgressEmitter((Ref.ObjectRef) animator, fraction, new TweenSpec(600));
            composer.sideEffect(() -> {
                if (sweepJob[0] != null) {
                    sweepJob[0].cancel(null);
                }
                sweepJob[0] = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) emitter);
            });
        }
        ((MutableValueHolder) ringState).getValue();
        long contentColor = Colors.color(0xFFFFFFFFL);
        HeartRateCardContent content = new HeartRateCardContent(colors, enabled, this.available, this.syncing, colors.accent, contentColor, this.onSync, this.window, chip, tint, this.windowChoice, (ObservableValue) ringState, 0L, bpm, readings, this.windowRows, this.window.durationMinutes, this.onImport, this.onExport, (byte) 0);
        UiModifier cardModifier = Paddings.padding(LayoutModifiers.FILL_WIDTH, 12.0F, 8.0F);
        CardViews.card(cardModifier, Shapes.rounded(24.0F), colors.cardColor, ComposeHelpers.rememberLambda(-1164379027, content, composer), composer, 0, 0);
        return Unit.INSTANCE;
    }
}
