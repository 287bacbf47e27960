package app.sync;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * An entry being edited: its text and selected range, the saver it is saved with (null when it
 * isn't saved), whether it is ready to save, and whether the last save job finished.
 */
public final class EntryFieldState {
    public String text;
    public long range;
    public final DefaultEntrySaver saver;
    public final MutableStateFlow<Boolean> ready = StateFlowKt.MutableStateFlow(true);
    public boolean finished;

    public EntryFieldState(String text, long range, DefaultEntrySaver saver) {
        this.text = text;
        this.range = range;
        this.saver = saver;
    }

    /** Suspends until the entry is ready to save. */
    public Object awaitReady(Object completion) {
        Function2<Boolean, Continuation<? super Boolean>, Object> isReady = (value, c) -> value;
        return FlowKt.first(ready, isReady, (Continuation) completion);
    }

    /** The text and its range (a TextRange), or null when there is no text. */
    public Pair<String, TextRange> currentEntry() {
        return text == null ? null : new Pair<>(text, new TextRange(range));
    }
}
