package app.sync;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

/** One coroutine waiting in WaitMonitor.await; it is resumed once, by a signal (true) or by its timeout (false). */
public final class PendingState {
    private final Continuation continuation;
    private final AtomicBoolean resumed = new AtomicBoolean();
    /** The timer that ends the wait, or null when it waits without limit. */
    ScheduledFuture<?> timeout;

    PendingState(Continuation continuation) {
        this.continuation = continuation;
    }

    /** Resumes the waiter with signalled unless it was resumed already; true when this call resumed it. */
    boolean resume(boolean signalled) {
        if (!resumed.compareAndSet(false, true)) {
            return false;
        }
        continuation.resumeWith(signalled);
        return true;
    }
}
