/*
 * A one-step coroutine body that appends a text and its packed range to the saver's saved list
 * while holding a lock on that list.
 */
package app.sync;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Saves one entry's text and range with the saver.
 */
public final class SaveEntryBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DefaultEntrySaver saver;
    public final String text;
    public final long range;

    public SaveEntryBlock(DefaultEntrySaver saver, String text, long range, Continuation completion) {
        super(2, completion);
        this.saver = saver;
        this.text = text;
        this.range = range;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Each start gets a fresh copy bound to its own continuation.
        return new SaveEntryBlock(saver, text, range, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((SaveEntryBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before anything is added.
        ResultKt.throwOnFailure(result);
        // Locking the list keeps concurrent saves from corrupting it, so other code that touches
        // saved must lock the same object.
        synchronized (saver.saved) {
            saver.saved.add(new Pair<>(text, new TextRange(range)));
        }
        return Unit.INSTANCE;
    }
}
