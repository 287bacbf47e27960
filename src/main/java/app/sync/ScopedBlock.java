package app.sync;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs block in the scope it is started in and ends with block's result; with a classifier holder
 * the block runs with the holder's classifier (SyncCoroutine kind 4).
 */
public final class ScopedBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TextClassifierWrapper holder;
    public final Function2 block;
    public Object scope;
    public int label;

    public ScopedBlock(TextClassifierWrapper holder, Function2 block, Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.block = block;
    }

    /** A save block: the saver is already held by block, which does the saving. */
    public ScopedBlock(DefaultEntrySaver saver, Function2 block, Continuation completion) {
        this((TextClassifierWrapper) null, block, completion);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        ScopedBlock copy = new ScopedBlock(holder, block, completion);
        copy.scope = value;
        return copy;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ScopedBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label != 0) {
            return result;
        }
        label = 1;
        if (holder != null) {
            return new SyncCoroutine(holder, block).invoke((CoroutineScope) scope, this);
        }
        return block.invoke(scope, this);
    }
}
