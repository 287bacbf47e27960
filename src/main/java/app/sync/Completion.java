package app.sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

/**
 * A one-time signal that a hand-written coroutine awaits by passing its continuation (RequestTask
 * variants 0 and 1); complete wakes it.
 */
public final class Completion {
    private final CompletableDeferred<Unit> done = CompletableDeferredKt.CompletableDeferred((Job) null);

    /** continuation is the awaiting coroutine's Continuation (typed Object so Kotlin callers pass it as a value). */
    @SuppressWarnings("unchecked")
    public Object await(Object continuation) {
        return done.await((Continuation<? super Unit>) continuation);
    }

    public boolean complete() {
        return done.complete(Unit.INSTANCE);
    }
}
