/*
 * Reports one import's result on the main thread: it sends a single status line to report and
 * finishes at once, without suspending.
 */
package app.sync;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * Runs on the main thread after an import: reports how many new rows the backup added in its window.
 */
public final class ImportSucceededStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ValueCallback report;
    public final Ref.IntRef tally;
    public final ImportWindow range;

    public ImportSucceededStep(ValueCallback report, Ref.IntRef tally, ImportWindow range, Continuation completion) {
        super(2, completion);
        this.report = report;
        this.tally = tally;
        this.range = range;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ImportSucceededStep(this.report, this.tally, this.range, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke builds a fresh step bound to completion and runs it straight away.
        return ((ImportSucceededStep) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // tally is read only when the step runs, so the count is whatever the shared IntRef holds
        // by then, for example "Restored " + formatCount(12) + " new samples for " + the window's
        // label + ".".
        this.report.onValue("Restored " + SyncUtils.formatCount(this.tally.element) + " new samples for " + this.range.label + ".");
        return Unit.INSTANCE;
    }
}
