package app.sync;

import java.util.ArrayDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * A monitor that coroutines wait on: await suspends the caller until signal wakes it or its timeout
 * passes. await is written in the compiled form; ContinuationImpl is its frame.
 */
public final class WaitMonitor {
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "WaitMonitor timer");
        thread.setDaemon(true);
        return thread;
    });

    private final ArrayDeque<PendingState> waiters = new ArrayDeque<>();

    /**
     * Waits for a signal, at most timeoutMillis (0 waits without limit); the result is true when
     * signalled and false when the time ran out.
     */
    public Object await(long timeoutMillis, Continuation completion) {
        ContinuationImpl frame;
        if (completion instanceof ContinuationImpl && (((ContinuationImpl) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ContinuationImpl) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ContinuationImpl(this, completion);
        }
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                PendingState pending = new PendingState(IntrinsicsKt.intercepted(frame));
                synchronized (waiters) {
                    waiters.add(pending);
                }
                if (timeoutMillis > 0) {
                    pending.timeout = TIMER.schedule(() -> {
                        synchronized (waiters) {
                            waiters.remove(pending);
                        }
                        pending.resume(false);
                    }, timeoutMillis, TimeUnit.MILLISECONDS);
                }
                frame.pending = pending;
                frame.label = 1;
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            case 1:
                ResultKt.throwOnFailure(frame.result);
                if (frame.pending.timeout != null) {
                    frame.pending.timeout.cancel(false);
                }
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Wakes the longest waiting coroutine; false when none was waiting. */
    public boolean signal() {
        while (true) {
            PendingState pending;
            synchronized (waiters) {
                pending = waiters.poll();
            }
            if (pending == null) {
                return false;
            }
            if (pending.resume(true)) {
                return true;
            }
        }
    }
}
