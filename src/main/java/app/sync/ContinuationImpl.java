/*
 * Carries the suspended state of a WaitMonitor.await call and re-enters await when it is resumed.
 */
package app.sync;

import kotlin.coroutines.Continuation;

public final class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PendingState pending;
    public Object result;
    public int label;
    public final WaitMonitor monitor;

    public ContinuationImpl(WaitMonitor monitor, Continuation completion) {
        super(completion);
        this.monitor = monitor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, the flag Kotlin suspend state machines read as a resume,
        // before calling await again with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.monitor.await(0L, this);
    }
}
