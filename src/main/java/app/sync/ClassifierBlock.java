package app.sync;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs block with the holder's classifier (SyncCoroutine kind 4) and ends with block's result.
 */
public final class ClassifierBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TextClassifierWrapper holder;
    public final Function2 block;
    public Object scope;
    public int label;

    public ClassifierBlock(TextClassifierWrapper holder, Function2 block, Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.block = block;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        ClassifierBlock copy = new ClassifierBlock(holder, block, completion);
        copy.scope = value;
        return copy;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ClassifierBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label != 0) {
            return result;
        }
        label = 1;
        return new SyncCoroutine(holder, block).invoke((CoroutineScope) scope, this);
    }
}
